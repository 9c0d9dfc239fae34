/*
 * Queues pending registrations in a concurrent set and wakes the selector, so that a select call
 * blocked on it returns.
 */
package unnamed;

import java.nio.channels.Selector;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SelectorRegistrar {
  /**
   * The ConcurrentHashMap backing lets enqueue run on threads other than the selector's. Entries
   * equal under PendingRegistration equality are kept once.
   */
  public final Set<PendingRegistration> pending =
    Collections.newSetFromMap(new ConcurrentHashMap<PendingRegistration, Boolean>());

  public final Selector selector;

  public SelectorRegistrar(Selector selector) {
    this.selector = selector;
  }

  // 记录待注册项并唤醒 selector 以便尽快处理
  public void enqueue(final SelectionRequest request, final int registration) {
    pending.add(new PendingRegistration(request, registration));
    selector.wakeup();
  }
}
