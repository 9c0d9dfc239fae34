package unnamed;

/** 带若干参数的事件，需要携带附加信息时使用 */
public class FlaggedClassEvent extends ClassEvent {
    /**
     * The field is public and mutable, so getFlag returns its last assigned value.
     */
    public boolean flag;
    /**
     * @param source 发出事件的对象
     * @param flag   若干条件中的一个
     */
    public FlaggedClassEvent(Class<?> source, boolean flag) {
        super(source);
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
