/*
 * Event carrying the posting class and a refresh flag, read by subscribers through isRefresh.
 */
package unnamed;

public class RefreshEvent2 extends ClassEvent {
    public boolean refresh;

    public RefreshEvent2(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
