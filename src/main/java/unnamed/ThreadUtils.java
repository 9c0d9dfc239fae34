/*
 * Creates threads from a ThreadFactory and applies a name and a daemon flag only when any
 * installed SecurityManager grants modifyThread and modifyThreadGroup. When it does not, the
 * factory's thread comes back unchanged.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class ThreadUtils {

  
  /**
   * With no SecurityManager installed, returns true without any check.
   */
  public static boolean canModifyThreads() {
    try {
      SecurityManager securityManager = System.getSecurityManager();
      if (securityManager != null) {
        securityManager.checkPermission(new RuntimePermission("modifyThread"));
        securityManager.checkPermission(new RuntimePermission("modifyThreadGroup"));
      }
      return true;
    } catch (SecurityException e) {
      return false;
    }
  }
  
  public static Thread newNamedThread(ThreadFactory threadFactory, Runnable runnable, String name) {
    Thread thread = threadFactory.newThread(runnable);
    
    if (canModifyThreads()) {
      thread.setName(name);
    }
    
    return thread;
  }

  public static Thread newDaemonThread(ThreadFactory threadFactory, Runnable runnable, String name,
      boolean daemon) {
    Thread thread = newNamedThread(threadFactory, runnable, name);
    
    // Checked again on each call; when it is denied, the factory's daemon setting stays.
    if (canModifyThreads()) {
      thread.setDaemon(daemon);
    }
    
    return thread;
  }
}
