package unnamed;

/**
 * What is known of the modules around a candidate point.
 */
public interface ModuleInfo {
}
