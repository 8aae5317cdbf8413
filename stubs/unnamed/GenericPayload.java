// Stand-in for an empty Firebase Auth request told apart by kind (27: getRecaptchaParam, a GET).
package unnamed;

import org.json.JSONObject;

public final class GenericPayload implements AuthJson.Request {
    public final int kind;

    public GenericPayload(int kind) {
        this.kind = kind;
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
