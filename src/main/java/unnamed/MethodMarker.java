/*
 * Marker subtype of AmqpMethod that adds no members of its own.
 */
package unnamed;

public interface MethodMarker extends AmqpMethod{
}
