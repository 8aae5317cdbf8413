// Stand-in for Firebase Auth's tracker of phone verifications in flight: the callbacks waiting for
// each number's code to be sent.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PhoneVerificationTracker {
    public final Map<String, List<AuthJson.Listener>> pending = new ConcurrentHashMap<>();

    public void register(String phoneNumber, AuthJson.Listener callback, long timeoutMillis, boolean autoRetrieval) {
        List<AuthJson.Listener> callbacks = new ArrayList<>();
        callbacks.add(callback);
        pending.put(phoneNumber, callbacks);
    }

    public void attach(AuthJson.Listener callback, String phoneNumber) {
        List<AuthJson.Listener> callbacks = pending.get(phoneNumber);
        if (callbacks != null) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }
    }

    public void remove(String phoneNumber) {
        pending.remove(phoneNumber);
    }

    public String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
