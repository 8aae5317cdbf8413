// Stand-in for Firebase Auth's verifyCustomToken request: the custom token and the tenant.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomTokenRequest implements AuthJson.Request {
    public String token;
    public String tenantId;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("token", token).put("returnSecureToken", true);
        if (tenantId != null) {
            json.put("tenantId", tenantId);
        }
        return json;
    }
}
