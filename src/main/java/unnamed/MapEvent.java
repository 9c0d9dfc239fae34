/*
 * Carries a sender class, given to ClassEvent, plus a boolean flag, a map of attributes and a
 * count, all stored as passed and exposed through getters.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

public class MapEvent extends ClassEvent {
    public boolean enabled;
    public LinkedTreeMap<String, Object> attributes;
    public int count;

    public MapEvent(Class<?> activityClass, boolean refresh, LinkedTreeMap<String, Object> attributes, int count) {
        super(activityClass);
        this.enabled = refresh;
        this.attributes = attributes;
        this.count = count;
    }

    public LinkedTreeMap<String, Object> getAttributes() {
        return attributes;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
