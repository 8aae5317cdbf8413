/*
 * Holds one upload-queue operation as immutable fields, so a retry is recorded by building a new
 * entry. toJson and QueueEntryParser.parse carry an entry through the queue file. equals and
 * hashCode use all eight fields, so entries that differ only in attempts or nextAttemptAt are
 * unequal.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One queued shop operation: what to send (type and payload), for which shop and session, and its
 * retry state (attempts so far and the earliest time of the next one).
 */
public final class QueueEntry {
    public final String id;
    public final String shopId;
    public final String sessionTag;
    public final String type;
    public final JSONObject payload;
    public final long createdAt;
    public final int attempts;
    public final long nextAttemptAt;

    public QueueEntry(String id, String shopId, String sessionTag, String type, JSONObject payload,
                      long createdAt, int attempts, long nextAttemptAt) {
        this.id = id;
        this.shopId = shopId;
        this.sessionTag = sessionTag;
        this.type = type;
        // The payload is stored by reference, not copied, so changing that object later changes
        // what the entry sends and writes.
        this.payload = payload;
        this.createdAt = createdAt;
        this.attempts = attempts;
        this.nextAttemptAt = nextAttemptAt;
    }

    /** The form kept in the queue file; QueueEntryParser.parse reads it back. */
    public final JSONObject toJson() {
        try {
            // put with a null value removes the key, so an entry without a shop is written with no
            // shopId at all, which the parser reads back as null.
            return new JSONObject()
                    .put("id", id)
                    .put("shopId", shopId)
                    .put("sessionTag", sessionTag)
                    .put("type", type)
                    .put("payload", payload)
                    .put("createdAt", createdAt)
                    .put("attempts", attempts)
                    .put("nextAttemptAt", nextAttemptAt);
        } catch (JSONException e) {
            // JSONException is checked; it is rethrown unchecked so callers of toJson need no
            // handler.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QueueEntry)) {
            return false;
        }
        QueueEntry entry = (QueueEntry) other;
        return createdAt == entry.createdAt && attempts == entry.attempts && nextAttemptAt == entry.nextAttemptAt
                && Objects.equals(id, entry.id) && Objects.equals(shopId, entry.shopId)
                && Objects.equals(sessionTag, entry.sessionTag) && Objects.equals(type, entry.type)
                && Objects.equals(payload, entry.payload);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entries always get equal hashes.
        return Objects.hash(id, shopId, sessionTag, type, payload, createdAt, attempts, nextAttemptAt);
    }
}
