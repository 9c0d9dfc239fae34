package unnamed;

public class CloseActivityEventC extends ClassEvent {
    public boolean close;

    public CloseActivityEventC(Class<?> clazz, boolean close, String message) {
        super(clazz);
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
