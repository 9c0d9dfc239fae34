/*
 * Adds a boolean flag to the ClassEvent built from the result class.
 */
package unnamed;

public class FlaggedTypedSpec extends ClassEvent {
    public boolean flag;
    public boolean getFlag() { return flag; }

    public FlaggedTypedSpec(Class<?> resultClass, boolean flag, String token)
    {
        super(resultClass);
        this.flag = flag;
    }
}
