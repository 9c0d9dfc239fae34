/*
 * ClassEvent carrying a boolean flag and a list of string-keyed LinkedTreeMap records. The list is
 * stored and returned as the same reference, so changes through either side show on both.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class MapListEvent extends ClassEvent {

    public boolean enabled;
    public List<LinkedTreeMap<String,Object>> items;

    public MapListEvent(Class<?> clazz, boolean enabled, List<LinkedTreeMap<String,Object>> items) {
        super(clazz);
        this.enabled = enabled;
        this.items = items;
    }

    public List<LinkedTreeMap<String,Object>> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
