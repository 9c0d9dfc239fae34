package unnamed;

public class CloseActivityEventB extends ClassEvent {
    public boolean close;

    public CloseActivityEventB(Class<?> clazz, boolean close, String message) {
        super(clazz);
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
