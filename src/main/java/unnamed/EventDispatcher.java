package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Another name for EventBus's default bus.
 */
public class EventDispatcher {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
