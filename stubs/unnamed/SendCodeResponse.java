// Stand-in for Firebase Auth's sendVerificationCode and mfaEnrollment:start answers: the session
// info that the SMS code is later verified against.
package unnamed;

import org.json.JSONObject;

public final class SendCodeResponse implements AuthJson.Response {
    public String sessionInfo;

    @Override
    public void fromJson(JSONObject json) {
        JSONObject phone = json.optJSONObject("phoneSessionInfo");
        sessionInfo = phone != null ? phone.optString("sessionInfo", null) : json.optString("sessionInfo", null);
    }
}
