/*
 * Groups the event type markers; EventType declares no members, so any class can implement it.
 */
package unnamed;

/**
 * The kinds of event that a binding dispatches.
 */
public final class Events {
    public interface EventType {
    }
}
