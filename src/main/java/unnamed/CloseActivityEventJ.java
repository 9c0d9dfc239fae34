package unnamed;

public class CloseActivityEventJ extends ClassEvent {
    public boolean close;

    public CloseActivityEventJ(Class<?> clazz, boolean close, String message) {
        super(clazz);
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
