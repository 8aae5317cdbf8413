// Stand-in for Firebase Auth's email sign-in request: email and password (verifyPassword) or email
// and the action code of a sign-in link (emailLinkSignin); with the credential's idToken the
// account is linked to that user.
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailLinkSignInRequest implements AuthJson.Request {
    public final EmailCredential credential;
    public final String tenantId;
    public final String captchaResponse;

    public EmailLinkSignInRequest(EmailCredential credential, String tenantId, String captchaResponse) {
        this.credential = credential;
        this.tenantId = tenantId;
        this.captchaResponse = captchaResponse;
    }

    public boolean usesPassword() {
        return credential.password != null && !credential.password.isEmpty();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("email", credential.email).put("returnSecureToken", true);
        if (usesPassword()) {
            json.put("password", credential.password);
        } else {
            json.put("oobCode", Uri.parse(credential.signInLink).getQueryParameter("oobCode"));
        }
        if (credential.linked && credential.idToken != null) {
            json.put("idToken", credential.idToken);
        }
        if (tenantId != null) {
            json.put("tenantId", tenantId);
        }
        if (captchaResponse != null) {
            json.put("captchaResponse", captchaResponse);
        }
        return json;
    }
}
