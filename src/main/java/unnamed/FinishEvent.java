/*
 * A class-tagged event reporting success or failure through isSuccess; its message argument is not
 * kept.
 */
package unnamed;

public class FinishEvent extends ClassEvent {
    public boolean success;

    public FinishEvent(Class<?> clazz, boolean success, String message) {
        super(clazz);
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
