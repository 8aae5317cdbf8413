// Stand-in for Firebase Auth's UserProfileChangeRequest: a new display name and photo URL, or
// their removal.
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileUpdateRequest implements AuthJson.Request {
    public final String displayName;
    public final String photoUrl;
    public final boolean removeDisplayName;
    public final boolean removePhotoUrl;

    public ProfileUpdateRequest(String displayName, String photoUrl, boolean removeDisplayName, boolean removePhotoUrl) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUrl = removePhotoUrl;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("returnSecureToken", true);
        JSONArray delete = new JSONArray();
        if (removeDisplayName) {
            delete.put("DISPLAY_NAME");
        } else if (displayName != null) {
            json.put("displayName", displayName);
        }
        if (removePhotoUrl) {
            delete.put("PHOTO_URL");
        } else if (photoUrl != null) {
            json.put("photoUrl", photoUrl);
        }
        if (delete.length() > 0) {
            json.put("deleteAttribute", delete);
        }
        return json;
    }
}
