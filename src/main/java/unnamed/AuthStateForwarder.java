/*
 * Forwards Firebase auth-state changes to a Flutter event sink as a map. The map's "user" entry is
 * null when nobody is signed in, or the converted current user otherwise. One notification can be
 * swallowed first by setting a shared flag.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AuthStateForwarder {
    /**
     * When true, the next notification is dropped and the flag is reset, so each set skips exactly
     * one notification.
     */
    public final AtomicBoolean skipNext;
    /**
     * The same map instance is filled and sent on every notification. Its "user" key is
     * overwritten each time, and any other entries the creator put in go along unchanged.
     */
    public final HashMap event;
    public final EventChannel.EventSink eventSink;

    public AuthStateForwarder(AtomicBoolean skipNext, HashMap event, EventChannel.EventSink eventSink) {
        this.skipNext = skipNext;
        this.event = event;
        this.eventSink = eventSink;
    }

    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        // Throws NullPointerException when no auth instance is passed.
        firebaseAuth.getClass();
        AtomicBoolean skipNext = this.skipNext;
        if (skipNext.get()) {
            skipNext.set(false);
            return;
        }
        AuthUser user = firebaseAuth.getCurrentUser();
        HashMap hashMap = this.event;
        // A signed-out state is still sent, as an explicit null user rather than a missing key.
        if (user == null) {
            hashMap.put("user", null);
        } else {
            UserDetails userData = ScheduleHelper.toUserData(user);
            userData.getClass();
            hashMap.put("user", ScheduleHelper.concatLists(userData));
        }
        this.eventSink.success(hashMap);
    }
}
