package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * FIFO queue holding each value at most once. seen mirrors the values currently in queue.
 */
public class UniqueQueue<T> {
	public final Set<T> seen = new HashSet<T>();
	public final Queue<T> queue = new LinkedList<T>();

	/** Enqueues the value unless it is already queued. */
	public boolean enqueue(T value) {
		// Rejects a value while it is pending. Once it has been dequeued or removed, it can be
		// enqueued again.
		if (seen.contains(value)) {
			return false;
		}
		seen.add(value);
		queue.offer(value);
		return true;
	}

	/** Clears the queue and the seen set. */
	public void clear() {
		queue.clear();
		seen.clear();
	}

	public boolean contains(T value) {
		return seen.contains(value);
	}

	/** Removes and returns the head value, or null if the queue is empty. */
	public T dequeue() {
		T value = queue.poll();
		if (value != null) {
			seen.remove(value);
		}
		return value;
	}

	/** Removes a value from anywhere in the queue. */
	public boolean remove(T value) {
		// The return value reflects the seen set, which tracks the queue contents.
		queue.remove(value);
		return seen.remove(value);
	}
}
