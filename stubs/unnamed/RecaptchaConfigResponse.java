// Stand-in for Firebase Auth's recaptchaConfig answer: the reCAPTCHA Enterprise key and the
// enforcement state of each provider, as sent.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecaptchaConfigResponse implements AuthJson.Response {
    public String recaptchaKey;
    public JSONArray enforcementState;

    @Override
    public void fromJson(JSONObject json) {
        recaptchaKey = json.optString("recaptchaKey", null);
        enforcementState = json.optJSONArray("recaptchaEnforcementState");
    }
}
