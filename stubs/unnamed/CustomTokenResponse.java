// Stand-in for the Firebase Auth answers that sign a user in (verifyCustomToken, verifyPassword,
// emailLinkSignin, setAccountInfo): the ID token, the refresh token and its lifetime in seconds.
package unnamed;

import org.json.JSONObject;

public final class CustomTokenResponse implements AuthJson.Response {
    public String idToken;
    public String refreshToken;
    public long expiresIn;

    @Override
    public void fromJson(JSONObject json) {
        idToken = json.optString("idToken", null);
        refreshToken = json.optString("refreshToken", null);
        expiresIn = Long.parseLong(json.optString("expiresIn", "3600"));
    }
}
