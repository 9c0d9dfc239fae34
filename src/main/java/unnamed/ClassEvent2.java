/*
 * Event carrying a source class and a boolean flag, read through getFlag.
 */
package unnamed;

public class ClassEvent2 extends ClassEvent{
    public boolean flag;
    public ClassEvent2(Class<?> clazz, boolean flag, String challenge) {
        super(clazz);
        this.flag=flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
