/*
 * Event carrying the class that posted it, whether the operation succeeded, and the record as a
 * Gson LinkedTreeMap of field names to values.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

public class RecordEvent extends ClassEvent {
    public boolean success;
    public LinkedTreeMap<String, Object> recordMap;

    public RecordEvent(Class<?> clazz, boolean success, LinkedTreeMap<String, Object> recordMap) {
        super(clazz);
        this.success = success;
        this.recordMap = recordMap;
    }

    public LinkedTreeMap<String, Object> getRecordMap() {
        return recordMap;
    }

    public boolean isSuccess() {
        return success;
    }
}
