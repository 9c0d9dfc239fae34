/*
 * Event carrying the sending class and an enabled flag; the Key argument is not stored.
 */
package unnamed;

public class ToggleField extends ClassEvent {

    public ToggleField(Class<?> sender, boolean enabled, String Key) 
    { 
        super(sender);
        this.enabled = enabled;
    }

    public boolean enabled;

    public boolean getEnabled()
    {
        return this.enabled;
    }

}
