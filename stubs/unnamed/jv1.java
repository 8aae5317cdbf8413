// Stand-in for Google datatransport's SQLiteEventStore (library fragment jv1), which is also its
// synchronization guard: P runs a critical section under the store's lock; a section that fails is
// reported as r92.
package unnamed;

import java.util.concurrent.Callable;

public class jv1 {
    public final Object lock = new Object();

    public Object P(Callable section) {
        synchronized (lock) {
            try {
                return section.call();
            } catch (Exception e) {
                throw new r92("Error in critical section", e);
            }
        }
    }
}
