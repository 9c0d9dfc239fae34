package unnamed;

/**
 * Base of the app's EventBus events: holds the class of the screen that posted the event.
 */
public class ClassEvent {
    public Class<?> clazz;

    public ClassEvent(Class<?> clazz) {
        this.clazz = clazz;
    }
}
