/*
 * Pairs a class, handed to ClassEvent, with a mutable enabled flag and a string value, both
 * exposed through getters.
 */
package unnamed;

/**
    Cимвольная опция
 */
public class StringOption extends ClassEvent {
    public boolean enabled;
    public String value;
    public StringOption(Class<?> clazz, boolean enabled, String value) {
        super(clazz);
        this.enabled = enabled;
        this.value = value;
    }
    public String getValue() {
        return value;
    }
    public boolean isEnabled() {
        return enabled;
    }
}
