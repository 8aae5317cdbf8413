/*
 * Turns one stored JSON object into a QueueEntry, throwing JSONException when id, type, payload or
 * createdAt is missing or of the wrong type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a QueueEntry back from the queue file's form (QueueEntry.toJson). */
public final class QueueEntryParser {
    private QueueEntryParser() {
    }

    public static QueueEntry parse(JSONObject json) throws JSONException {
        // A missing shop id reads as null, so such an entry belongs to no shop and drain drops it.
        String shopId = json.isNull("shopId") ? null : json.getString("shopId");
        // Entries written without retry state read as 0 attempts with a next attempt at 0; a
        // missing sessionTag reads as empty.
        return new QueueEntry(json.getString("id"), shopId, json.optString("sessionTag", ""),
                json.getString("type"), json.getJSONObject("payload"), json.getLong("createdAt"),
                json.optInt("attempts", 0), json.optLong("nextAttemptAt", 0L));
    }
}
