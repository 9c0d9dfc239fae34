package unnamed;

public class CloseActivityEventE extends ClassEvent {
    public boolean close;

    public CloseActivityEventE(Class<?> clazz, boolean close, String message) {
        super(clazz);
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
