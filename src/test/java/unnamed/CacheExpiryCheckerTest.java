/*
 * Checks which cache entries need a refresh: an empty or null token always does, and so does a
 * token whose lifetime ends within the hour.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheExpiryCheckerTest {
    @Test
    public void aMissingTokenOrOneEndingWithinTheHourNeedsRefresh() {
        CacheExpiryChecker checker = new CacheExpiryChecker(new BellManager(0));
        long now = System.currentTimeMillis() / 1000;
        assertTrue(checker.needsRefresh(new CacheEntry("", now, 86400)));
        assertTrue(checker.needsRefresh(new CacheEntry(null, now, 86400)));
        // Issued now with 3700 s, the token lasts past the one-hour margin. With 3500 s it falls
        // inside the margin. Issued two hours ago with 3700 s, it has already run out.
        assertFalse(checker.needsRefresh(new CacheEntry("t", now, 3700)));
        assertTrue(checker.needsRefresh(new CacheEntry("t", now, 3500)));
        assertTrue(checker.needsRefresh(new CacheEntry("t", now - 7200, 3700)));
    }
}
