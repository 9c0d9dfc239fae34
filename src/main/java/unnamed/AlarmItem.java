/*
 * A plain data row with four text fields; the fields are public, and each getter returns its field
 * unchanged, with no null handling.
 */
package unnamed;

/**
 * One alarm or fault row: title, target, time and content.
 */
public class AlarmItem {

    public String title;
    public String target;
    public String time;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
