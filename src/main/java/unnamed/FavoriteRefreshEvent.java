/*
 * A class-tagged event holding a refresh flag that isRefresh returns; the message argument is not
 * stored.
 */
package unnamed;

public class FavoriteRefreshEvent extends ClassEvent {
    public boolean refresh;

    public FavoriteRefreshEvent(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
