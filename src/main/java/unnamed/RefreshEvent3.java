/*
 * Event carrying the posting class and a finish flag, read by subscribers through shouldFinish.
 */
package unnamed;

public class RefreshEvent3 extends ClassEvent {
    public boolean finish;

    public RefreshEvent3(Class<?> clazz, boolean finish) {
        super(clazz);
        this.finish = finish;
    }

    public boolean shouldFinish() {
        return finish;
    }
}
