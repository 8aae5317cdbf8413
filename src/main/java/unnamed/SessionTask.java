/*
 * Performs one of two session-store calls for a Dart method call, chosen by kind, and turns any
 * checked failure into an unchecked one.
 */
package unnamed;

import android.os.SystemClock;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;

import org.json.JSONObject;

/**
 * A session call of kind 6, run on MainActivity's executor; kind selects it. 0 "saveFromLogin":
 * stores the session Dart got from the login (the call's map, or its "json" text) and answers
 * true. 1 "getAccess": answers the access token, refreshed first when "force" is true.
 */
public final class SessionTask implements NoArgFunction {
    public final SessionStore store;
    public final MethodCall call;
    public final int kind;

    public SessionTask(SessionStore store, MethodCall call, int kind) {
        this.store = store;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            if (kind == 0) {
                // Only a Map argument is searched for "json"; if that key is missing, the whole
                // map is taken as the session fields.
                String json = call.arguments instanceof Map ? (String) call.argument("json") : null;
                JSONObject session = json != null ? new JSONObject(json) : new JSONObject((Map) call.arguments);
                // The login's time of issue on this device's monotonic clock, as a refresh stamps it:
                // SessionStore counts the token's remaining time and the server clock from it.
                if (!session.has("elapsedAtIssue")) {
                    session.put("elapsedAtIssue", SystemClock.elapsedRealtime());
                }
                store.saveSession(session);
                return Boolean.TRUE;
            }
            // force counts only when it is exactly Boolean.TRUE; a missing argument or any other
            // value asks for the token without a forced refresh.
            return store.getAccessToken(ArgumentUtils.areEqual(call.argument("force"), Boolean.TRUE));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
