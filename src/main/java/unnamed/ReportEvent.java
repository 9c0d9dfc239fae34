/*
 * Event carrying the posting class and a validity flag, read by subscribers through isValid.
 */
package unnamed;

public class ReportEvent extends ClassEvent {
    public boolean valid;

    public ReportEvent(Class<?> clazz, boolean valid, String message) {
        super(clazz);
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
