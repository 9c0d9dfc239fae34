/*
 * Carries a boolean flag together with the result class passed to ClassEvent.
 */
package unnamed;

public class FlaggedKeyedSpec extends ClassEvent {
    public boolean flag;
    public boolean getFlag() { return flag; }

    public FlaggedKeyedSpec(Class<?> resultClass, boolean flag, String key)
    {
        super(resultClass);
        this.flag = flag;
    }
}
