// Stand-in for okserver's OkDownload: keeps the download tasks and the folder they save into.
package unnamed;

import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();
    public final LinkedHashMap<String, DownloadTask> tasks = new LinkedHashMap<>();
    public String folder;

    public static DownloadManager getInstance() {
        return instance;
    }

    public static DownloadTask createTask(String tag, GetRequest<File> request) {
        DownloadTask task = instance.tasks.get(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }

    public void setTargetFolder(String folder) {
        this.folder = folder;
    }

    public void removeAll() {
        for (DownloadTask task : new ArrayList<>(tasks.values())) {
            task.remove();
        }
    }
}
