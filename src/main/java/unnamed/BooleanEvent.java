/*
 * Carries a sender class, handed to ClassEvent, and a boolean flag read back through isEnabled.
 */
package unnamed;

public class BooleanEvent extends ClassEvent {
    public boolean enabled;

    public BooleanEvent(Class<?> activityClass, boolean refresh,String message) {
        super(activityClass);
        this.enabled = refresh;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
