// Stand-in for a library runner (renamed in this app) that runs work on another thread and lets the
// caller wait on the semaphore until it is done.
package unnamed;

import java.util.concurrent.Semaphore;

public final class BlockingRunner {
    public final Semaphore semaphore = new Semaphore(0);
}
