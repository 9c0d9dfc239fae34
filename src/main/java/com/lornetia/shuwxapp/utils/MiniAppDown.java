/*
 * Downloads a mini-program .wgt package into the app's cache folder and then launches it through
 * DCUniMPSDK. download removes any old file and every queued task, then builds a task with a
 * logging listener and a MiniAppRunListener and starts it. On finish, MiniAppRunListener calls
 * runMiniApp, which unpacks the package, starts the app and finishes the calling activity. If
 * unpacking reports failure, runMiniApp calls download again with the same url and file name, so
 * the whole cycle starts over.
 */
package com.lornetia.shuwxapp.utils;

import android.content.Context;
import android.os.Environment;

import com.lornetia.shuwxapp.activity.newactivity.OpenMiniAppActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.uniplugin.MySplashView;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadTask;
import unnamed.OkGoConfig;

public class MiniAppDown {

    public Context context;


    public MiniAppDown(Context context) {
        this.context = context;
    }

    /**
     * fileName must end in .wgt for runMiniApp to derive the app name; the url is carried through
     * the listener so a retry can reuse it.
     */
    public void download(final String url, final String fileName, final OpenMiniAppActivity activity) {

        String path;
        String cacheDir = getCacheDir2();
        path = cacheDir + "/" + fileName;

        File file = new File(path);
        // Deleting the old file and removing all tasks means a repeat download never resumes or
        // reuses an earlier copy.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.getInstance().removeAll();
        GetRequest<File> request = OkGoConfig.get(url)//
                .headers("", "")//
                .params("", "");
        DownloadListener listener = new MiniAppRunListener("DesListener");
        ((MiniAppRunListener) listener).setTarget(url, activity);
        DownloadManager.getInstance().setTargetFolder(getCacheDir2());
        DownloadTask task = DownloadManager.createTask(url, request);
        task.setFileName(fileName);
        task.save();
        // Both listeners are attached before start, so callbacks from the beginning of the
        // transfer reach them.
        task.addListener(listener);
        task.addListener(new LogDownloadListener());
        task.start();
    }

    public class LogDownloadListener extends DownloadListener {
        public LogDownloadListener() {
            super("LogDownloadListener");
        }

        @Override
        public void onStart(Progress progress) {
            System.out.println("onStart: " + progress);
        }

        @Override
        public void onProgress(Progress progress) {
            System.out.println("onProgress: " + progress);
        }

        @Override
        public void onError(Progress progress) {
            System.out.println("onError: " + progress);
            progress.exception.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            System.out.println("onFinish: " + progress);
        }

        @Override
        public void onRemove(Progress progress) {
            System.out.println("onRemove: " + progress);
        }
    }

    public class MiniAppRunListener extends DownloadListener {
        /**
         * Holds the download url passed in through setTarget.
         */
        public String appKey;
        public OpenMiniAppActivity activity;

        public MiniAppRunListener(String tag) {
            super(tag);
        }

        public void setTarget(String appKey, OpenMiniAppActivity activity) {
            this.appKey = appKey;
            this.activity = activity;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            onProgressUpdate(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Hands on the finished file's full path and name, together with the url and activity
            // that a retry needs.
            String wgtPath = file.getAbsolutePath();
            String fileName = file.getName();
            runMiniApp(wgtPath, fileName, appKey, activity);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    public final void onProgressUpdate(Progress progress) {


    }

    /**
     * Uses the external cache when storage is mounted or built in, and the internal cache
     * otherwise; download calls this both for the old-file path and for the target folder, so the
     * two agree on one directory.
     */
    public String getCacheDir2() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = MyApplication.getInstance().getExternalCacheDir().getPath();
        } else {
            cachePath = MyApplication.getInstance().getCacheDir().getPath();
        }
        return cachePath;

    }

    public void runMiniApp(String wgtPath, String fileName, String url, OpenMiniAppActivity activity) {
        String appName;
        // The app name is the file name without .wgt; for example, "demo.wgt" becomes "demo", and
        // startApp uses that name to find the unpacked app.
        appName = fileName.replace(".wgt", "");
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appName, wgtPath, new ICallBack() {
            @Override
            public Object onCallBack(int code, Object o) {
                // Code 1 means the package was unpacked; the activity is finished in finally
                // whether or not startApp throws.
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(context, appName, MySplashView.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        activity.finish();
                    }
                } else {
                    // 解压失败时重新下载
                    download(url, fileName, activity);
                }
                return null;
            }
        });
    }
}
