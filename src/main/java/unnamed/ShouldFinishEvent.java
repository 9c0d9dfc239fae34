/*
 * Event carrying the posting class and a finish flag, which subscribers read through shouldFinish.
 */
package unnamed;

public class ShouldFinishEvent extends ClassEvent {
    public boolean finish;

    public ShouldFinishEvent(Class<?> clazz, boolean finish, String message) {
        super(clazz);
        this.finish = finish;
    }

    public boolean shouldFinish() {
        return finish;
    }
}
