/*
 * AmqpMethod2 subtype that exposes a string label through getLabel.
 */
package unnamed;

public interface LabeledMarker extends AmqpMethod2 {
    String getLabel();
}
