/*
 * Marker interface adding no members to AmqpMethod2.
 */
package unnamed;

public interface ExtendedConfig extends AmqpMethod2 {
}
