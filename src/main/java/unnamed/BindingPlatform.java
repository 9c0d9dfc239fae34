package unnamed;

/**
 * The platform that a binding runs on.
 */
public final class BindingPlatform {
    /**
     * What caused a component to be bound.
     */
    public interface Converter {
    }
}
