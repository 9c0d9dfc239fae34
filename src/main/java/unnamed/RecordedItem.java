/*
 * Pairs a declared entity's name with the RecoveringChannel it was declared on, both fixed at
 * construction.
 */
package unnamed;

/**
 * An entity declared on a recovering channel, kept under its name so that it can be declared again.
 */
public class RecordedItem {
    public final RecoveringChannel channel;
    public final String name;

    public RecordedItem(RecoveringChannel channel, String name) {
        this.channel = channel;
        this.name = name;
    }
}
