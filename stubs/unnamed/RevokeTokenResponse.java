// Stand-in for Firebase Auth's accounts:revokeToken answer, which carries nothing.
package unnamed;

import org.json.JSONObject;

public final class RevokeTokenResponse implements AuthJson.Response {
    @Override
    public void fromJson(JSONObject json) {
    }
}
