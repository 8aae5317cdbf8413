/*
 * Completion listener bound to one request id and entry of a RequestCache; on completion it hands
 * the results to the entry's callback only while the cache's pendingRequests still maps that id to
 * the very same entry object.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CompletionCallback implements CompletionListener {
    public final RequestCache cache;
    public final Long requestId;
    public final RequestEntry entry;

    public CompletionCallback(RequestCache cache, Long requestId, RequestEntry entry) {
        this.cache = cache;
        this.requestId = requestId;
        this.entry = entry;
    }

    @Override
    public final void onComplete(Map results) {
        ConnectionLog logger = this.cache.logger;
        ConcurrentHashMap pendingRequests = this.cache.pendingRequests;
        Long requestId = this.requestId;
        RequestEntry pendingRequest = (RequestEntry) pendingRequests.get(requestId);
        RequestEntry entry = this.entry;
        // Reference comparison, not equals: if the id was already removed or now maps to a
        // different entry, the results are dropped and only logged when logging is enabled.
        // Removing before onResult means the callback runs with the request already gone from the
        // map.
        if (pendingRequest == entry) {
            pendingRequests.remove(requestId);
            entry.callback.onResult(results);
        } else if (logger.isEnabled()) {
            logger.log("Ignoring on complete for get " + requestId + " because it was removed already.", null);
        }
    }
}
