/*
 * Checks that a runnable running each kind of offline file-source job reports success to its
 * callback, including unknown job types, and does not fail without a callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.maplibre.android.offline.OfflineManager;

public class OfflineCallbackRunnableTest {
    @Test
    public void everyFileSourceJobTellsItsCallbackOfSuccess() {
        int[] successes = new int[1];
        OfflineManager.FileSourceCallback callback = () -> successes[0]++;
        // 0 clear, 1 invalidate, 2 pack, 3 reset the ambient cache/database; any other: cache size.
        for (int type : new int[] {0, 1, 2, 3, 4, 9}) {
            new OfflineCallbackRunnable(new OfflineManager(), callback, type).run();
        }
        // Six types ran, including 4 and 9, and each reported success once.
        assertEquals(6, successes[0]);
        // A null callback must not throw.
        new OfflineCallbackRunnable(new OfflineManager(), null, 0).run();
    }
}
