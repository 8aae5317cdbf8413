// Stand-in for Firebase Auth's accounts:revokeToken request: revokes an Apple authorization code
// for the signed-in user (idToken) of a tenant.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class RevokeTokenRequest implements AuthJson.Request {
    public final String tenantId;
    public final String token;
    public final String idToken;

    public RevokeTokenRequest(String tenantId, String token, String idToken) {
        this.tenantId = tenantId;
        this.token = token;
        this.idToken = idToken;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("providerId", "apple.com").put("tokenType", "CODE")
                .put("token", token).put("idToken", idToken);
        if (tenantId != null) {
            json.put("tenantId", tenantId);
        }
        return json;
    }
}
