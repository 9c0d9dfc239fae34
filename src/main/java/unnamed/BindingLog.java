/*
 * Holds one process-wide switch that gates every BindingX log call; logging stays off until a
 * config map turns it on.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * @description :
 * 1、控制日志打印
 * 2、默认关闭日志
 */
public final class BindingLog {
  /**
   * Static and shared by all callers, so any config applied anywhere changes logging everywhere.
   */
  public static boolean debugEnabled = false;


  public static void setDebugFromConfig(Map<String, Object> options) {
    if (options == null) {
      return;
    }
    // A null map or a missing "debug" key leaves the current setting unchanged.
    Object v = options.get("debug");
    if (v == null) {
      return;
    }
    // Only Boolean true or the exact string "true" enables logging; "TRUE", numbers or other types
    // switch it off.
    boolean next = false;
    if (v instanceof Boolean) {
      next = (boolean) v;
    } else if (v instanceof String) {
      next = "true".equals((String) v);
    }
    debugEnabled = next;
  }

  public static void logDebug(String msg) {
    if (debugEnabled) {
      Log.d("BindingX", msg);
    }
  }

  public static void logWarning(String msg) {
    if (debugEnabled) {
      Log.w("BindingX", msg);
    }
  }

  public static void logError(String msg) {
    if (debugEnabled) {
      Log.e("BindingX", msg);
    }
  }


  public static void logErrorWithCause(String msg, Throwable cause) {
    if (debugEnabled) {
      Log.e("BindingX", msg, cause);
    }
  }


}
