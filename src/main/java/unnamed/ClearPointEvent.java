package unnamed;

public class ClearPointEvent extends ClassEvent {
    public boolean refresh;

    public ClearPointEvent(Class<?> clazz, boolean refresh) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
