package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Map;

//调用监听器
public class CallbackDispatcher {

    /**
     * Eagerly created once per class load and shared by every caller of getInstance().
     */
    private static CallbackDispatcher INSTANCE = new CallbackDispatcher();
    /**
     * Bound to the main looper, so listeners always run on the UI thread, whatever thread calls
     * dispatch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Listener> listeners = new LinkedList<>();

    //监听器接口
    public interface Listener {
        /**
         * 事件
         * @param host             当前窗口
         * @param action           行为
         * @param meta             原数据
         * @param event            事件
         * @param extras           额外数据
         * @param args             附加数据
         */
        boolean onEvent(
                @Nullable View host, @NonNull String action, @NonNull Object meta,
                @NonNull Events.EventType event, @NonNull Map<String, Object> extras, Object... args
        );
    }

    //获取唯一实例
    @NonNull
    public static CallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    /**
     * Drops every runnable still pending on the handler, including queued dispatches. Registered
     * listeners are kept.
     */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 调用事件回调
     * @param host             当前窗口
     * @param action           行为
     * @param meta             事件源数据
     * @param event            事件
     * @param extras           额外数据
     * @param args             额外数据
     */
    public void dispatch(
            @Nullable final View host, @NonNull final String action, @NonNull final Object meta,
            @NonNull final Events.EventType event, @NonNull final Map<String, Object> extras, final Object... args
    ) {
        // With no listeners nothing is posted at all. The list is checked here, when the event is
        // raised, not when it is delivered.
        if (listeners.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Walks the live list when the task runs, so it sees listeners as they are then.
                // Each return value is ignored.
                for (Listener l : listeners) {
                    l.onEvent(host, action, meta, event, extras, args);
                }
            }
        };
        handler.post(new MainThreadTask(runnable));
    }
}
