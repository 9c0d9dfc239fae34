package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Another name for EventBus's default bus.
 */
public class EventHub {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
