// Stand-in for a Firebase Auth request value told apart by kind; kind 7 is the reCAPTCHA config
// request, keyed by tenant (sent in the URL, so the body is empty).
package unnamed;

import org.json.JSONObject;

public final class KeyedPayload implements AuthJson.Request {
    public final String tenantId;
    public final int kind;

    public KeyedPayload(String tenantId, int kind) {
        this.tenantId = tenantId;
        this.kind = kind;
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
