package th.renvalia.app;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import unnamed.BellManager;
import unnamed.BellState;
import unnamed.FailureResult;
import unnamed.JobDispatcher;
import unnamed.NullChecks;
import unnamed.PushProblemNotifier;
import unnamed.VoicePushHandler;

public final class PushService extends FirebaseMessagingService {

    // Each handler runs only when the ones before it failed or did not handle the message.
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The handlers take the data as a HashMap; each gets the same copy.
        HashMap<String, String> data = new HashMap<>(message.getData());
        Object d;
        // Each handler's exception is caught as an FailureResult, logged and treated as false, so a
        // failing handler passes the message to the next one.
        try { d = JobDispatcher.dispatch(this, data); }
        catch (Throwable t) { d = new FailureResult(t); }
        Throwable h = NullChecks.exceptionOrNull(d);
        if (h != null) Log.w("Push", "job", h);
        // A handler result that is not an FailureResult is cast to Boolean, so every handler must
        // return a Boolean.
        if (!(Boolean) (d instanceof FailureResult ? Boolean.FALSE : d)) {
            Object vd;
            try { vd = VoicePushHandler.handlePush(this, data); }
            catch (Throwable t) { vd = new FailureResult(t); }
            Throwable vh = NullChecks.exceptionOrNull(vd);
            if (vh != null) Log.w("Push", "voice", vh);
            if (!(Boolean) (vd instanceof FailureResult ? Boolean.FALSE : vd)) {
                Object pd;
                try { pd = PushProblemNotifier.showProblemNotification(this, data); }
                catch (Throwable t) { pd = new FailureResult(t); }
                Throwable ph = NullChecks.exceptionOrNull(pd);
                if (ph != null) Log.w("Push", "problem", ph);
                if (!(Boolean) (pd instanceof FailureResult ? Boolean.FALSE : pd)) {
                    Object bd;
                    // The bell handler is last, so its result is only checked for an error to log.
                    try { bd = BellManager.handlePushMessage(this, data); }
                    catch (Throwable t) { bd = new FailureResult(t); }
                    Throwable bh = NullChecks.exceptionOrNull(bd);
                    if (bh != null) Log.w("Push", "handle", bh);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // A new token drops the old subscriptions, so the stored topics are cleared and saved
        // under BellManager.LOCK so another load or save cannot interleave; refreshAlerts then
        // subscribes every wanted topic again, after the lock is released.
        synchronized (BellManager.LOCK) {
            BellState s = BellManager.loadState(this);
            s.topics.clear();
            BellManager.saveState(this, s);
        }
        BellManager.refreshAlerts(this);
    }
}
