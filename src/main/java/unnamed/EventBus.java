package unnamed;

/**
 * The app's name for EventBus's default bus: getDefault() is the served bus, c() its short-named face (qo0).
 */
public class EventBus extends qo0 {

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
