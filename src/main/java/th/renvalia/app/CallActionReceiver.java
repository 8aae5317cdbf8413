package th.renvalia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallEntry;
import unnamed.CallHub;
import unnamed.CleanupTask;
import unnamed.GeoMath;
import unnamed.KeyValuePair;
import unnamed.CallParser;

/**
 * Handles the call-accept notification action: sends the accept message for
 * the call and arms a cleanup task that runs after 8 s.
 */
public final class CallActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored, so the receiver reacts to the accept
        // action only.
        if (!"th.renvalia.CALL_ACCEPT".equals(intent.getAction())) {
            return;
        }

        String callId = intent.getStringExtra("call_id");
        if (callId == null) {
            return;
        }

        Context appContext = context.getApplicationContext();
        // CallHub.currentCallId is assigned only after a successful send, so this check blocks a
        // second accept only once one has gone out.
        if (CallHub.currentCallId != null) {
            // A call is already in progress; the action is ignored.
            return;
        }

        // Look the call up in the last known call list.
        CallEntry entry = null;
        if (CallHub.lastCallsPayload != null) {
            // When the id is not in the snapshot, entry stays null: no distance is computed and,
            // since ownAccept is false, the ETA falls back to 2.
            for (CallEntry e : (Iterable<CallEntry>) CallParser.parseSnapshot(CallHub.lastCallsPayload).callers) {
                if (e.id.equals(callId)) {
                    entry = e;
                    break;
                }
            }
        }

        // Distance from the current location to the call's destination,
        // or to its origin when there is no destination.
        Double distM = null;
        KeyValuePair myLoc = CallHub.currentPosition();
        KeyValuePair targetLoc = entry != null
                ? (entry.shopLoc != null ? entry.shopLoc : entry.deliverLoc) : null;
        if (myLoc != null && targetLoc != null) {
            distM = GeoMath.distanceMeters(((Number) myLoc.first).doubleValue(),
                    ((Number) myLoc.second).doubleValue(),
                    ((Number) targetLoc.first).doubleValue(),
                    ((Number) targetLoc.second).doubleValue());
        }
        // Self-accepted calls always report an ETA of 10 minutes.
        boolean ownAccept = entry != null && entry.orderAhead;
        // ETA rule: 10 for auto-accept entries, 2 when no distance is known, otherwise estimated
        // from the distance in metres.
        int eta = ownAccept ? 10
                : (distM == null ? 2 : CallParser.estimateMinutes(distM));
        JSONObject acceptPayload;
        try {
            acceptPayload = new JSONObject()
                    .put("t", "cv").put("a", "acc").put("id", callId).put("eta", eta);
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw statement lets Java treat acceptPayload as
            // definitely assigned below.
            throw sneakyThrow(e);
        }

        // Call state is written only after the payload was sent, so a failed send leaves the
        // receiver free to accept again.
        boolean sent;
        try {
            sent = CallHub.handleOwnMessage(acceptPayload);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        if (!sent) {
            // Not sent: the failed status asks the vendor to open the app and answer there.
            CallHub.showStatusNotification(appContext, false, false);
            return;
        }

        CallHub.currentCallId = callId;
        CallHub.pendingCallId = entry != null ? entry.shop : null;
        CallHub.pendingOwnAccept = entry != null && entry.orderAhead;

        // The cleanup task is stored in CallHub.cleanupTask, so it can be removed from
        // CallHub.mainHandler before the 8000 ms delay ends.
        CallHub.cleanupTask = new CleanupTask(callId, appContext);
        CallHub.mainHandler.postDelayed(CallHub.cleanupTask, 8000L);
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so any Throwable, checked or not, is rethrown as
        // is.
        throw (T) thrown;
    }
}
