/*
 * Checks that a listener attaches itself to a loader when built, that a loader accepts only one
 * listener, and that becoming active resets the loader's flags and permits and starts one fresh
 * load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderListenerTest {
    @Test
    public void aLoaderTakesOneListenerWhichStartsAFreshLoadWhenActive() {
        int[] loads = new int[1];
        LoaderHolder loader = new LoaderHolder() {
            @Override
            public void startLoad() {
                loads[0]++;
            }
        };
        LoaderListener listener = new LoaderListener(loader);
        // Building the listener registers it on the loader.
        assertSame(listener, loader.listener);
        // A second listener for the same loader is refused.
        assertThrows(IllegalStateException.class, () -> new LoaderListener(loader));
        loader.paused = true;
        // A paused loader with spare permits shows that onActive clears both.
        loader.semaphore.release(3);
        listener.onActive();
        assertTrue(loader.started);
        assertFalse(loader.paused);
        assertFalse(loader.loading);
        // Every permit is drained, not just the three released here.
        assertEquals(0, loader.semaphore.availablePermits());
        // startLoad is called exactly once per activation.
        assertEquals(1, loads[0]);
        listener.onInactive();
        // Going inactive clears started.
        assertFalse(loader.started);
    }
}
