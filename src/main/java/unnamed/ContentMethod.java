/*
 * Marker interface that adds no members to AmqpMethod2, so its implementers are told apart by type
 * alone.
 */
package unnamed;

public interface ContentMethod extends AmqpMethod2 {
}
