/*
 * Keeps a name and a reply flag that the getName and isReplyRequired overrides return; the clazz
 * argument is not stored.
 */
package unnamed;

/**
 * A text pushed by the alarm socket, delivered to the subscribers of MethodBase.
 */
public class MessageEvent extends MethodBase {
    public boolean replyRequired;
    public String name;

    public MessageEvent(Class<?> clazz, boolean replyRequired, String name) {
        this.replyRequired = replyRequired;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isReplyRequired() {
        return replyRequired;
    }
}
