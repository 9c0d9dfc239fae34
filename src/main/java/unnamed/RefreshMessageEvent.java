/*
 * Event carrying the posting class and a refresh flag, which subscribers read through isRefresh.
 */
package unnamed;

public class RefreshMessageEvent extends ClassEvent {
    public boolean refresh;

    public RefreshMessageEvent(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
