/*
 * Event carrying the posting class, a success flag, and the selected person's data as a Gson
 * LinkedTreeMap of field names to values.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

public class SelectPersonEvent extends ClassEvent {
    public boolean success;
    public LinkedTreeMap<String, Object> data;

    public SelectPersonEvent(Class<?> clazz, boolean success, LinkedTreeMap<String, Object> data) {
        super(clazz);
        this.success = success;
        this.data = data;
    }

    public LinkedTreeMap<String, Object> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
