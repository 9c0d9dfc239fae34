package unnamed;

public class CloseActivityEventA extends ClassEvent {
    public boolean close;

    public CloseActivityEventA(Class<?> clazz, boolean close, String message) {
        super(clazz);
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
