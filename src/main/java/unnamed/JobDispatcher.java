/*
 * Decides whether a push is a job push and, if so, hands its call id to DispatchTask kind 28 on
 * the main thread. The method itself only reads the push map.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * The first handler of PushService: job pushes, sent on the topic Dart stores under "rk_job_push"
 * ("jobTopic"). A job push says a customer call came in; DispatchTask kind 28 checks it on the main
 * thread against the calls the live socket brought, and probes or reconnects the socket when the
 * socket missed it.
 */
public final class JobDispatcher {
    /**
     * Bound to the main looper, so posts run on the main thread whichever thread delivers the
     * push.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private JobDispatcher() {
    }

    /**
     * Returns true for every push of kind "job" and false for any other kind. The call id comes in
     * "i", as the id does in the voice pushes.
     */
    public static boolean dispatch(Context context, Map<String, String> data) {
        // areEqual copes with a missing "k", which counts as not a job push.
        if (!ArgumentUtils.areEqual(data.get("k"), "job")) {
            return false;
        }
        String callId = data.get("i");
        // Without a call id there is nothing to look up, so no JobPush: kind 28 then just probes.
        mainHandler.post(new DispatchTask(callId != null ? new JobPush(callId) : null, 28));
        return true;
    }
}
