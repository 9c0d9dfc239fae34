// Stand-in for DCloud's uni-mini-program SDK (its engine is not rebuilt): unpacks a .wgt zip to files/apps/<appid>/www, shows the started app's splash in DCUniMPActivity, records sent events and hands events from a run or test to the app.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class DCUniMPSDK {
    public static final DCUniMPSDK instance = new DCUniMPSDK();

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback);
    }

    public interface IMenuButtonClickCallBack {
        void onClick(String appid, String buttonId);
    }

    public Context context;
    public String runningAppId;
    public final List<Object[]> sentEvents = new ArrayList<>();
    public IOnUniMPEventCallBack eventCallBack;
    public IMenuButtonClickCallBack menuButtonClickCallBack;

    public static DCUniMPSDK getInstance() {
        return instance;
    }

    public void initialize(Context context, DCSDKInitConfig config) {
        // The config is ignored here, while the SDK takes its start settings from it.
        this.context = context.getApplicationContext();
    }

    public File getRunPath(String appid) {
        return new File(context.getFilesDir(), "apps/" + appid + "/www");
    }

    /** Unpacks the .wgt to the app's run path; the callback gets 1 on success and -1 with the error on failure. */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, ICallBack callback) {
        File runPath = getRunPath(appid);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgtPath))) {
            deleteTree(runPath);
            runPath.mkdirs();
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(runPath, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = zip.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            callback.onCallBack(-1, e);
            return;
        }
        callback.onCallBack(1, runPath.getPath());
    }

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    public void startApp(Context context, String appid, Class<? extends IDCUniMPAppSplashView> splashClass) throws Exception {
        if (!getRunPath(appid).isDirectory()) {
            throw new IllegalStateException("mini program " + appid + " is not released to its run path");
        }
        runningAppId = appid;
        Intent intent = new Intent(context, DCUniMPActivity.class)
                .putExtra(DCUniMPActivity.EXTRA_APPID, appid)
                .putExtra(DCUniMPActivity.EXTRA_SPLASH, splashClass.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sendUniMPEvent(String event, Object data) {
        // Only records the event, while the SDK delivers it to the running mini program.
        sentEvents.add(new Object[]{event, data});
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        menuButtonClickCallBack = callBack;
    }

    /** An event from the running mini program to the app. */
    public void receiveUniMPEvent(String event, Object data, DCUniMPJSCallback callback) {
        if (eventCallBack != null) eventCallBack.onUniMPEventReceive(event, data, callback);
    }

    /** A tap on the mini program's menu button. */
    public void clickMenuButton(String appid, String buttonId) {
        if (menuButtonClickCallBack != null) menuButtonClickCallBack.onClick(appid, buttonId);
    }
}
