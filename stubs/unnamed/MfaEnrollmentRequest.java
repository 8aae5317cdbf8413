// Stand-in for Firebase Auth's mfaEnrollment:start request: the session's ID token and the phone
// number to enrol.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class MfaEnrollmentRequest implements AuthJson.Request {
    public final String idToken;
    public final String phoneNumber;

    public MfaEnrollmentRequest(String idToken, String phoneNumber) {
        this.idToken = idToken;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("idToken", idToken)
                .put("phoneEnrollmentInfo", new JSONObject().put("phoneNumber", phoneNumber));
    }
}
