// Stand-in for Firebase Auth's sendVerificationCode request: the phone number, how long to wait for
// the code, whether it may be read from the SMS, whether to send it again, the session (a
// TaggedValue) and the tenant.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneVerificationRequest implements AuthJson.Request {
    public final Object phoneNumber;
    public final long timeoutMillis;
    public final boolean autoRetrieval;
    public final boolean forceResend;
    public final Object tenantId;
    public Object session;

    public PhoneVerificationRequest(String phoneNumber, long timeoutMillis, boolean autoRetrieval, boolean forceResend, String tenantId) {
        this.phoneNumber = phoneNumber;
        this.timeoutMillis = timeoutMillis;
        this.autoRetrieval = autoRetrieval;
        this.forceResend = forceResend;
        this.tenantId = tenantId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("phoneNumber", phoneNumber);
        if (session instanceof TaggedValue) {
            json.put("autoRetrievalInfo", new JSONObject().put("appSignatureHash", ((TaggedValue) session).value));
        }
        if (tenantId != null) {
            json.put("tenantId", tenantId);
        }
        return json;
    }
}
