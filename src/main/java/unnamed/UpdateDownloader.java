/*
 * Offers an app update in a dialog and carries out the chosen path: the store page through a
 * market intent, or a download that OkHttp runs on its own thread. The response body streams into
 * a fixed apk file while progress percentages are posted through the main-thread handler. finish
 * then posts either a cancel with a toast, or a finish followed by the installer intent. The
 * listener is read only inside null checks, mostly in posted runnables, so it can be set or left
 * unset at any time; onStart alone runs on the caller's thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Offers an update: open the app store page, or download the apk that the server names and hand
 * it to the package installer. Download progress goes to the listener on the main thread.
 */
public class UpdateDownloader {
    /**
     * Shared by all instances, and each download call takes the next value: the first download
     * gets 1, the second 2, so the listener can tell their callbacks apart.
     */
    public static long nextDownloadId = 1;

    public Activity activity;
    public String packageName;
    public DownloadListener listener;
    /**
     * Bound to the main looper, so progress and finish callbacks run on the UI thread even though
     * OkHttp calls back on a worker thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * packageName serves three uses below: the store query, the apk file name and the FileProvider
     * authority.
     */
    public UpdateDownloader(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void setProgressListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the offer with the description as message. cancelable lets back and outside taps
     * close it.
     */
    public void startUpdate(final UpdateInfo info, String title, String storeText, String downloadText,
                            String cancelText, boolean cancelable) {
        // The negative button has no listener, so it only dismisses the dialog; the positive
        // button reads the download address at click time, not when the dialog is built.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(info.getDescription())
                .setNeutralButton(storeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore();
                    }
                })
                .setPositiveButton(downloadText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info.getDownloadUrl());
                    }
                })
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .show();
    }

    public final void openStore() {
        // When no app handles the market scheme, startActivity throws ActivityNotFoundException
        // and a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast(activity, "未找到应用商店");
        }
    }

    /**
     * Saves the apk under the app's download folder. A failed or refused download ends with
     * onCancel.
     */
    public final void download(String url) {
        // onStart fires before the address is checked, so a malformed address still gives onStart
        // followed by onCancel.
        final long downloadId = nextDownloadId++;
        // The name depends only on packageName, so each download overwrites the apk left by the
        // one before.
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
        if (listener != null) {
            listener.onStart(downloadId);
        }
        Request request;
        try {
            // OkHttp rejects an unparsable address with IllegalArgumentException; that ends the
            // download through finish without any request being sent.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            finish(downloadId, null);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(downloadId, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the response is closed
                // here because the stream below is never opened.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    finish(downloadId, null);
                    return;
                }
                // contentLength is -1 when the server sends no length, and then every percent
                // below is 0.
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Percent is posted only when it changes, so there are at most 101 posts;
                        // for example, with total 200000, after 8192 bytes done*100/total is
                        // 819200/200000 = 4.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(downloadId, percent);
                        }
                    }
                } catch (IOException e) {
                    // A read or write error midway reports a cancel; the file may already hold
                    // part of the body.
                    finish(downloadId, null);
                    return;
                }
                // Reached only after try-with-resources has closed both streams, so the installer
                // sees a fully written, closed file.
                finish(downloadId, file);
            }
        });
    }

    public final void postProgress(final long downloadId, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(downloadId, percent);
                }
            }
        });
    }

    /**
     * On the main thread: a null file reports the stop and a toast, a file reports the finish
     * and opens the installer.
     */
    public final void finish(final long downloadId, final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null file is the failure signal that every error path in download passes.
                if (file == null) {
                    CommonUtils.showToast(activity, "下载失败");
                    if (listener != null) {
                        listener.onCancel(downloadId);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onFinish(downloadId);
                }
                // The installer opens after onFinish, so the listener can update its UI first.
                install(file);
            }
        });
    }

    public final void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared by the app whose paths cover the
        // download folder, otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it as its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Callbacks for one id come in order: onStart, then zero or more onProgress with values from 0
     * to 100, then onFinish or onCancel.
     */
    public interface DownloadListener {
        void onStart(long downloadId);

        void onProgress(long downloadId, int progress);

        void onFinish(long downloadId);

        void onCancel(long downloadId);
    }
}
