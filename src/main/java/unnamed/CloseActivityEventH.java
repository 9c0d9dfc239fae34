package unnamed;

public class CloseActivityEventH extends ClassEvent {
    public boolean refresh;

    public CloseActivityEventH(Class<?> clazz, boolean refresh, String message) {
        super(clazz);
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
