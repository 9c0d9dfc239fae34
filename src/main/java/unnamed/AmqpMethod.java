/*
 * Marker interface that adds no members of its own beyond those inherited from AmqpMethod2.
 */
package unnamed;

public interface AmqpMethod extends AmqpMethod2 {
}
