/*
 * An event tagged with a class that carries a refresh flag; the message argument is not stored.
 */
package unnamed;

public class EventMessage extends ClassEvent {
    public boolean refresh;

    public EventMessage(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
