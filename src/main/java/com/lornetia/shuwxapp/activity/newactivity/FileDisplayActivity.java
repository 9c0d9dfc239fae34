/*
 * Opens the PolicyActivity web screen for a file, passing the path as myUrl and the file name as
 * titleName.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
import android.content.Intent;

/**
 * 文件展示：在网页中打开文件地址，标题为文件名
 */
public class FileDisplayActivity extends PolicyActivity {

    public static void actionStart(Context context, String path, String fileName) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("myUrl", path != null && path.startsWith("/") ? "file://" + path : path);
        intent.putExtra("titleName", fileName);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
