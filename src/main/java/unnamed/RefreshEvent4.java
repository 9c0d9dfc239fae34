/*
 * Event carrying the posting class and a refresh flag, which subscribers read through
 * shouldRefresh.
 */
package unnamed;

public class RefreshEvent4 extends ClassEvent {
    public boolean refresh;

    public RefreshEvent4(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
