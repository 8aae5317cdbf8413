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
        Object jobResult;
        // Each handler's exception is caught as an FailureResult, logged and treated as false, so a
        // failing handler passes the message to the next one.
        try { jobResult = JobDispatcher.dispatch(this, data); }
        catch (Throwable t) { jobResult = new FailureResult(t); }
        Throwable jobError = NullChecks.exceptionOrNull(jobResult);
        if (jobError != null) Log.w("Push", "job", jobError);
        // A handler result that is not an FailureResult is cast to Boolean, so every handler must
        // return a Boolean.
        if (!(Boolean) (jobResult instanceof FailureResult ? Boolean.FALSE : jobResult)) {
            Object voiceResult;
            try { voiceResult = VoicePushHandler.handlePush(this, data); }
            catch (Throwable t) { voiceResult = new FailureResult(t); }
            Throwable voiceError = NullChecks.exceptionOrNull(voiceResult);
            if (voiceError != null) Log.w("Push", "voice", voiceError);
            if (!(Boolean) (voiceResult instanceof FailureResult ? Boolean.FALSE : voiceResult)) {
                Object problemResult;
                try { problemResult = PushProblemNotifier.showProblemNotification(this, data); }
                catch (Throwable t) { problemResult = new FailureResult(t); }
                Throwable problemError = NullChecks.exceptionOrNull(problemResult);
                if (problemError != null) Log.w("Push", "problem", problemError);
                if (!(Boolean) (problemResult instanceof FailureResult ? Boolean.FALSE : problemResult)) {
                    Object bellResult;
                    // The bell handler is last, so its result is only checked for an error to log.
                    try { bellResult = BellManager.handlePushMessage(this, data); }
                    catch (Throwable t) { bellResult = new FailureResult(t); }
                    Throwable bellError = NullChecks.exceptionOrNull(bellResult);
                    if (bellError != null) Log.w("Push", "handle", bellError);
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
