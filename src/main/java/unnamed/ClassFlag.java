/*
 * A ClassEvent for a given class that also carries a mutable boolean flag.
 */
package unnamed;

public class ClassFlag extends ClassEvent {

    public boolean flag;

    public ClassFlag(Class<?> clazz, boolean flag, String key) {
        super(clazz);
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
