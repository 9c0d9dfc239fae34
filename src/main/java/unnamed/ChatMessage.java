package unnamed;

/**
 * One chat line. type "right" is a sent message, anything else ("left") a received one.
 */
public class ChatMessage {

    public String content;
    public String type;

    public ChatMessage(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
