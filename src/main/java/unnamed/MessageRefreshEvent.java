/*
 * A class-tagged refresh flag read through shouldRefresh; the message argument is not stored.
 */
package unnamed;

public class MessageRefreshEvent extends ClassEvent {
    public boolean refresh;

    public MessageRefreshEvent(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
