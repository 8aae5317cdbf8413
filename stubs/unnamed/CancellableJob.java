// Stand-in for kotlinx-coroutines' Job as the executor dispatcher uses it: cancelled when its task is
// rejected.
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends Job {
    void cancel(CancellationException cause);
}
