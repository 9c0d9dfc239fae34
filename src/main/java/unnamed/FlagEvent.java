/*
 * ClassEvent that carries one mutable boolean flag alongside the class passed to its superclass.
 */
package unnamed;

public class FlagEvent extends ClassEvent {
    public boolean enabled;
    public FlagEvent(Class<?> clazz, boolean enabled, String data) {
        super(clazz );
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
