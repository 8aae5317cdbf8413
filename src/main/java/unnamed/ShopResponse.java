/*
 * Carries one API answer's status, parsed body, retry delay and blocked flag, with helpers for the
 * error code and for success.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One answer of the app's REST API (ApiClient.executeRequest). status 0 means the request never
 * got an answer (no session, or a network failure).
 */
public final class ShopResponse {
    public final int status;
    /** The body parsed as a JSON object, or null when it is empty or not an object. */
    public final JSONObject body;
    /** Seconds to wait before retrying, from the Retry-After header or the body's "retryAfter". */
    public final Long retryAfter;
    /** A 403 whose body carries no "code": refused by something other than the API itself. */
    public final boolean blocked;

    public ShopResponse(int status, JSONObject body, Long retryAfter, boolean blocked) {
        this.status = status;
        this.body = body;
        this.retryAfter = retryAfter;
        this.blocked = blocked;
    }

    /** The API's error code, the body's "code", or null when there is none. */
    public final String errorCode() {
        JSONObject json = this.body;
        // A missing body and a body without "code" both give null; a code that is not a string is
        // returned as its text.
        if (json == null || !json.has("code")) {
            return null;
        }
        return json.optString("code");
    }

    /** A 2xx answer. */
    public final boolean isSuccessful() {
        // Status 0 (no answer) and 3xx codes count as failures: 204 passes, 300 does not.
        return this.status >= 200 && this.status < 300;
    }
}
