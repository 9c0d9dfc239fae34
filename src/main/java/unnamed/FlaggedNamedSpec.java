/*
 * Holds a boolean flag alongside the result class given to ClassEvent.
 */
package unnamed;

public class FlaggedNamedSpec extends ClassEvent {
    public boolean flag;
    public boolean getFlag() { return flag; }

    public FlaggedNamedSpec(Class<?> resultClass, boolean flag, String name)
    {
        super(resultClass);
        this.flag = flag;

    }
}
