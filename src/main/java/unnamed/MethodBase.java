/*
 * ClassEvent built with a null class, whose subclasses supply a name and a reply-required flag.
 */
package unnamed;

public abstract class MethodBase extends ClassEvent {
    protected MethodBase() {
        super(null);
    }

    public abstract String getName();

    public abstract boolean isReplyRequired();
}
