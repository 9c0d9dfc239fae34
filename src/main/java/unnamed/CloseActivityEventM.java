package unnamed;

public class CloseActivityEventM extends ClassEvent {
    public boolean close;

    public CloseActivityEventM(Class<?> clazz, boolean close, String message) {
        super(clazz);
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
