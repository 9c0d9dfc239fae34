/*
 * Lazily creates one shared handler on the main looper using double-checked locking. The volatile
 * field makes the published instance visible to all threads.
 */
package unnamed;

import android.os.Looper;

public final class MainHandlerHolder{
    public volatile static MainHandler instance;

    public static MainHandler getInstance() {
        if(instance==null){
            synchronized (MainHandlerHolder.class){
                if(instance==null){
                    instance=new MainHandler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }
}
