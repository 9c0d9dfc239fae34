package unnamed;

public class CloseActivityEventN extends ClassEvent {
    public boolean close;

    public CloseActivityEventN(Class<?> clazz, boolean close, String message) {
        super(clazz);
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
