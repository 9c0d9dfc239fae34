/*
 * Carries a refresh flag along with the class that it hands to ClassEvent, and isRefresh reads the
 * flag back.
 */
package unnamed;

public class DeviceRefreshEvent extends ClassEvent {
    public boolean refresh;

    public DeviceRefreshEvent(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
