/*
 * Event that carries a source class through ClassEvent, plus a boolean flag and a map of values.
 * The map is stored by reference, so later changes to it are seen by the event's receivers.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

public class MapFlagEvent extends ClassEvent {
    public LinkedTreeMap<String, Object> values;
    public boolean enabled;

    public MapFlagEvent(Class<?> clazz, boolean enabled, LinkedTreeMap<String, Object> values)
    {
        super(clazz);
        this.enabled = enabled;
        this.values = values;
    }

    public LinkedTreeMap<String, Object> getValues()
    {
        return this.values;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }
}
