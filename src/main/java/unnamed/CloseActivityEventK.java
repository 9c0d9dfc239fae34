package unnamed;

public class CloseActivityEventK extends ClassEvent {
    public boolean refresh;

    public CloseActivityEventK(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
