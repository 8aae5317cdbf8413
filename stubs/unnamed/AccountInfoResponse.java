// Stand-in for Firebase Auth's getAccountInfo answer: the first user's profile.
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountInfoResponse implements AuthJson.Response {
    public UserProfile profile;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        JSONArray users = json.optJSONArray("users");
        if (users == null || users.length() == 0) {
            throw new JSONException("No user in the account lookup");
        }
        JSONObject user = users.getJSONObject(0);
        profile = new UserProfile(user.optString("localId", null), "firebase", user.optString("displayName", null),
                user.optString("email", null), user.optBoolean("emailVerified", false),
                user.optString("phoneNumber", null), user.optString("photoUrl", null));
    }
}
