/*
 * Pairs a class, handed to ClassEvent, with a mutable on/off flag exposed through isEnabled.
 */
package unnamed;

public class BooleanOption extends ClassEvent {
    public boolean enabled;
    public BooleanOption(Class<?> clazz, boolean enabled, String name) {
        super(clazz);
        this.enabled = enabled;
    }
    public boolean isEnabled() {
        return enabled;
    }
}
