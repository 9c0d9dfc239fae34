/*
 * Pairs a SelectionRequest with an int of selection operations; both are final, so a changed set
 * of operations needs a new instance.
 */
package unnamed;

/**
 * A connection waiting to be registered with a selector for the given operations.
 */
public class PendingRegistration {
    public final SelectionRequest request;
    public final int operations;

    public PendingRegistration(SelectionRequest request, int operations) {
        this.request = request;
        this.operations = operations;
    }
}
