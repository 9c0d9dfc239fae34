/*
 * Boots the app under Robolectric from the package's launch intent and builds each activity the
 * current one starts, idling 3.5 s before every check. It stops after five hops or when no new
 * start is found. Output goes to stdout, and the PNG path defaults to target/screen.png when
 * start.png is unset. The qualifiers fix a 360x640 dp xhdpi screen, and native graphics mode is
 * what makes drawing produce real pixels.
 */
package com.lornetia.shuwxapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;


import com.lornetia.shuwxapp.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/**
 * Starts MyApplication and the manifest's launcher, follows the screens it opens, then prints the
 * screen reached with its visible texts and writes a PNG of it (system property start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchRun {
    @Test
    public void start() throws Exception {
        // Reports external storage as mounted, so code that checks the storage state before
        // writing finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The launch intent names the launcher activity; a package with no launcher would give
        // null here and fail on the next line.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lornetia.shuwxapp");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // At most five screens are followed after the first; with 3.5 s of idling each, the loop
        // spends at most 17.5 s.
        for (int i = 0; i < 5; i++) {
            AppTest.idle(3500);
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once; earlier activities are left as they are, neither finished nor destroyed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen reached: " + activity.getClass().getName());
        System.out.print(AppTest.texts(root));
        // Only the most recent dialog is looked at, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            System.out.print(AppTest.texts(dialog.getWindow().getDecorView()));
        }
        // The size comes from layout at the configured qualifiers, e.g. 720x1280 px at xhdpi when
        // the window fills the screen; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
