// Stand-in for Firebase Auth's getRecaptchaParam answer: the reCAPTCHA site key and token.
package unnamed;

import org.json.JSONObject;

public final class RecaptchaParamResponse implements AuthJson.Response {
    public String recaptchaSiteKey;
    public String recaptchaStoken;

    @Override
    public void fromJson(JSONObject json) {
        recaptchaSiteKey = json.optString("recaptchaSiteKey", null);
        recaptchaStoken = json.optString("recaptchaStoken", null);
    }
}
