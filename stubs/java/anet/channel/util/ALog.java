// Stand-in for Alibaba anet's ALog (only dead bundled code uses anet): writes to android's log.
package anet.channel.util;

import android.util.Log;

import java.util.Arrays;

public class ALog {

    public static boolean isPrintLog(int level) {
        return Log.isLoggable("anet", level);
    }

    public static void i(String tag, String msg, String seq, Object... keyValues) {
        Log.i(tag, seq + " " + msg + " " + Arrays.toString(keyValues));
    }

    public static void e(String tag, String msg, String seq, Object... keyValues) {
        Log.e(tag, seq + " " + msg + " " + Arrays.toString(keyValues));
    }
}
