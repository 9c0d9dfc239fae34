// Stand-in for okserver's DownloadTask: fetches a file with okhttp3 into the manager's folder and tells its listeners on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    public final String tag;
    public final GetRequest<File> request;
    public final Progress progress = new Progress();
    public final List<DownloadListener> listeners = new ArrayList<>();
    public String fileName;
    public volatile boolean removed;
    public final Handler main = new Handler(Looper.getMainLooper());

    public DownloadTask(String tag, GetRequest<File> request) {
        this.tag = tag;
        this.request = request;
        progress.url = request.url;
    }

    public DownloadTask setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().tasks.put(tag, this);
        return this;
    }

    public DownloadTask addListener(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void start() {
        String folder = DownloadManager.getInstance().folder;
        final File file = new File(folder, fileName);
        progress.filePath = file.getPath();
        post(l -> l.onStart(progress));
        Schedulers.io().scheduleDirect(() -> {
            // The whole file is always fetched from the start into a new file, while okserver's
            // task resumes with a Range request and keeps its progress in a database.
            try (Response response = OkGoConfig.client.newCall(request.generateRequest()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                }
                progress.totalSize = body.contentLength();
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!removed && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        // Only currentSize grows here, while okserver also updates the fraction,
                        // speed and status of Progress.
                        progress.currentSize += n;
                        post(l -> l.onProgress(progress));
                    }
                }
                if (!removed) post(l -> l.onFinish(file, progress));
            } catch (Throwable e) {
                progress.exception = e;
                post(l -> l.onError(progress));
            }
        });
    }

    public void remove() {
        removed = true;
        DownloadManager.getInstance().tasks.remove(tag);
        post(l -> l.onRemove(progress));
    }

    public interface Event {
        void send(DownloadListener listener);
    }

    public void post(final Event event) {
        main.post(() -> {
            for (DownloadListener listener : new ArrayList<>(listeners)) event.send(listener);
        });
    }
}
