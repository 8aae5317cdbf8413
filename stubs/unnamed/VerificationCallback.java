// Stand-in for Firebase Auth's sendVerificationCode callback: the answer (or failure) goes to every
// callback waiting for that phone number, and the number stops being pending.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VerificationCallback implements AuthJson.Listener {
    public final PhoneVerificationTracker tracker;
    public final AuthJson.Listener callback;
    public final String phoneNumber;

    public VerificationCallback(PhoneVerificationTracker tracker, AuthJson.Listener callback, String phoneNumber) {
        this.tracker = tracker;
        this.callback = callback;
        this.phoneNumber = phoneNumber;
    }

    private List<AuthJson.Listener> waiting() {
        List<AuthJson.Listener> callbacks = tracker.pending.remove(phoneNumber);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            callbacks.add(callback);
        }
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }

    @Override
    public void onSuccess(Object response) {
        for (AuthJson.Listener listener : waiting()) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(Exception error) {
        for (AuthJson.Listener listener : waiting()) {
            listener.onFailure(error);
        }
    }
}
