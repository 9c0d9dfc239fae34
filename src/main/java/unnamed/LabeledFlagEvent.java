/*
 * Event that carries a source class through ClassEvent, plus a boolean flag and a string label;
 * the fields are public and can be changed after construction.
 */
package unnamed;

public class LabeledFlagEvent extends ClassEvent {
    public String label;
    public boolean enabled;

    public LabeledFlagEvent(Class<?> clazz, boolean enabled, String label)
    {
        super(clazz);
        this.enabled = enabled;
        this.label = label;
    }

    public String getLabel()
    {
        return this.label;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }
}
