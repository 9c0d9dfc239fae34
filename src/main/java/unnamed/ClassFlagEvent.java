/*
 * ClassEvent that also carries a boolean flag, exposed directly and through getFlag.
 */
package unnamed;

/**
 * 发送一个flag 布尔值时使用
 */
public class ClassFlagEvent extends ClassEvent {
    public boolean flag;

    public ClassFlagEvent(Class<?> cls, boolean flag) {
        super(cls);
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
