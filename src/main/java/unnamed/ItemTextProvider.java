/*
 * Lets a list row take its label from the item itself through getItemText.
 */
package unnamed;

/**
 * An item that gives its own text for a list row.
 */
public interface ItemTextProvider {

    String getItemText();
}
