// Stand-in for Firebase Auth's resetPassword answer: the account's email and the request type.
package unnamed;

import org.json.JSONObject;

public final class ResetPasswordResponse implements AuthJson.Response {
    public String email;
    public String requestType;

    @Override
    public void fromJson(JSONObject json) {
        email = json.optString("email", null);
        requestType = json.optString("requestType", null);
    }
}
