/*
 * Event carrying the posting class and a refresh flag that subscribers read through isRefresh.
 */
package unnamed;

public class RefreshEvent extends ClassEvent {
    public boolean refresh;

    public RefreshEvent(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
