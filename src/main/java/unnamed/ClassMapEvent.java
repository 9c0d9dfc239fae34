/*
 * Event carrying a source class, a boolean flag and a Gson linked map of extras. The map is stored
 * as given, so later changes to it show through getExtras.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

public class ClassMapEvent extends ClassEvent{
    public boolean flag;
    public LinkedTreeMap<String, Object> extras;

    public ClassMapEvent(Class<?> clazz, boolean flag, LinkedTreeMap<String, Object> extras) {
        super(clazz);
        this.flag=flag;
        this.extras=extras;
    }

    public LinkedTreeMap<String, Object> getExtras() {
        return extras;
    }

    public boolean getFlag() {
        return flag;
    }
}
