// Stand-in for a library completion signal (renamed in this app): signal releases those waiting.
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class CompletionSignal {
    public final CountDownLatch latch = new CountDownLatch(1);

    public void signal() {
        latch.countDown();
    }
}
