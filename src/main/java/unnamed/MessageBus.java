package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Another name for EventBus's default bus.
 */
public class MessageBus {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
