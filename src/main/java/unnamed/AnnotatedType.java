/*
 * Wraps a class as a ClassEvent and carries a flag, fixed at construction, saying whether that
 * class needs staticizing.
 */
package unnamed;

public class AnnotatedType extends ClassEvent {
    private boolean mStaticize = false;

    public AnnotatedType(Class<?> tClass, boolean needStaticize, String realName) {
        super(tClass);
        this.mStaticize = needStaticize;
    }

    public boolean isNeedStaticize() {
        return mStaticize;
    }
}
