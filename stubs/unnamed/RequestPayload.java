// Stand-in for Firebase Auth's resetPassword request (kind 2): the action code (value), the new
// password and the tenant.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestPayload implements AuthJson.Request {
    public final String value;
    public final String newPassword;
    public final String tenantId;
    public final int kind;

    public RequestPayload(String value, String newPassword, String tenantId, int kind) {
        this.value = value;
        this.newPassword = newPassword;
        this.tenantId = tenantId;
        this.kind = kind;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("oobCode", value).put("newPassword", newPassword);
        if (tenantId != null) {
            json.put("tenantId", tenantId);
        }
        return json;
    }
}
