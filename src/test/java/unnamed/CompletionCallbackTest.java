/*
 * Checks that a completion callback delivers its result only while the cache still maps its
 * request id to the entry it was made for. Once it delivers, it removes that entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompletionCallbackTest {
    @Test
    public void onlyTheStillPendingGetHearsItsResultAndIsRemoved() {
        RequestCache cache = new RequestCache(new ConnectionLog("PersistentConnection", true));
        List<Map> results = new ArrayList<>();
        RequestEntry entry = new RequestEntry(Collections.emptyMap(), results::add);
        cache.pendingRequests.put(1L, entry);
        Map answer = Collections.singletonMap("d", "v");
        new CompletionCallback(cache, 1L, entry).onComplete(answer);
        assertEquals(Collections.singletonList(answer), results);
        // Delivering the result removes id 1 from pendingRequests.
        assertFalse(cache.pendingRequests.containsKey(1L));

        RequestEntry replaced = new RequestEntry(Collections.emptyMap(), results::add);
        cache.pendingRequests.put(2L, replaced);
        // Id 2 now maps to another entry, so this callback's entry is stale: nothing is delivered
        // and the mapping stays.
        new CompletionCallback(cache, 2L, new RequestEntry(Collections.emptyMap(), results::add)).onComplete(answer);
        // Id 1 was already removed, so a repeated completion is ignored and results keeps its
        // single answer.
        new CompletionCallback(cache, 1L, entry).onComplete(answer);
        assertEquals(1, results.size());
        assertEquals(replaced, cache.pendingRequests.get(2L));
    }
}
