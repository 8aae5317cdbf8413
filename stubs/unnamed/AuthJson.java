// Stand-in for the JSON shapes of Firebase Auth's backend calls: a request writes its body, a
// response reads the answer's body.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthJson {
    private AuthJson() {
    }

    public interface Request {
        JSONObject toJson() throws JSONException;
    }

    public interface Response {
        void fromJson(JSONObject json) throws JSONException;
    }

    /** Where a backend call's outcome goes. */
    public interface Listener {
        void onSuccess(Object response);

        void onFailure(Exception error);
    }
}
