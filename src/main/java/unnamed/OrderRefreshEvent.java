/*
 * A class-tagged event whose only kept value is the enabled flag, read through isEnabled.
 */
package unnamed;

import java.util.Map;

/**
 * The map of changed values is not stored.
 */
public class OrderRefreshEvent extends ClassEvent {
    public boolean enabled;

    public OrderRefreshEvent(Class<?> clazz, boolean enabled, Map<String, Object> values) {
        super(clazz);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
