package unnamed;

public class CloseActivityEventG extends ClassEvent {
    public boolean refresh;

    public CloseActivityEventG(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
