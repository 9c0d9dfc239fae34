/*
 * Reads the installed version code of the package that owns the given context, and returns 0 if
 * the package manager cannot find that package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class AppVersion {
    private static final String TAG = "zf";

    /**
     * 获取本地软件版本号
     */
    public static long getVersionCode(Context ctx) {
        long versionCode = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            // From API 28 the long version code is read, which also holds the major version in its
            // high bits; older releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the error is logged and the initial 0 is returned.
            Log.e(TAG, "[getAppVersionCode]-error：" + e.getMessage());
        }
        return versionCode;
    }
}
