/*
 * Marker subtype of AmqpMethod that adds no members of its own.
 */
package unnamed;

public interface ConfigMarker extends AmqpMethod {
}
