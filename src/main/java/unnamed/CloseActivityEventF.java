package unnamed;

public class CloseActivityEventF extends ClassEvent {
    public boolean refresh;

    public CloseActivityEventF(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
