/*
 * Records the outcome of one queued operation as immutable fields and serializes it to a
 * JSONObject. The events file and the queue's listeners both take the same object. status is a
 * plain int, so it is always present, while the other fields may be null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What became of one queued operation (sent, dropped and why, or a first retry): kept in the
 * events file and handed to the queue's listeners.
 */
public final class OpEvent {
    public final String id;
    public final String type;
    public final String shopId;
    public final String reason;
    public final int status;
    public final String code;
    public final JSONObject body;

    public OpEvent(String id, String type, String shopId, String reason, int status, String code, JSONObject body) {
        this.id = id;
        this.type = type;
        this.shopId = shopId;
        this.reason = reason;
        this.status = status;
        this.code = code;
        this.body = body;
    }

    public final JSONObject toJson() {
        try {
            // org.json's put with a null value removes the key, so null fields are left out. For
            // example ("x", "t", null, null, 200, null, null) becomes
            // {"id":"x","type":"t","status":200}.
            return new JSONObject()
                    .put("id", id)
                    .put("type", type)
                    .put("shopId", shopId)
                    .put("reason", reason)
                    .put("status", status)
                    .put("code", code)
                    .put("body", body);
        } catch (JSONException e) {
            // JSONException is rewrapped as an unchecked IllegalStateException, so toJson can be
            // called without a try block.
            throw new IllegalStateException(e);
        }
    }
}
