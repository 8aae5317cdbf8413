/*
 * Counts calls to increment in an AtomicLong that starts at zero; both constructor branches build
 * the same counter, so kind changes nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicCounter implements Counter {

  public final AtomicLong count;

  public AtomicCounter(int kind) {
    switch (kind) {
      case 1:
        count = new AtomicLong();
        return;
      default:
        count = new AtomicLong();
        return;
    }
  }

  @Override
  public void increment() {
    count.getAndAdd(1L);
  }
}
