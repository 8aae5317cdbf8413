// Stand-in for Firebase Messaging's FirebaseMessaging (com.google.firebase.messaging), which needs
// Google Play services: i() is the auto-init step that starts a token sync; here it is recorded.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public volatile boolean syncStarted;

    // The public API the app calls (bells' topic sync). Subscriptions and the token are recorded
    // here in place of Google's servers: topics holds what this device is subscribed to.
    private static FirebaseMessaging instance;
    public static final java.util.Set<String> topics =
            java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<String>());
    private static volatile String token;
    private volatile boolean autoInitEnabled = true;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public com.google.android.gms.tasks.Task<Void> subscribeToTopic(String topic) {
        // Any string is recorded as given; Firebase Messaging rejects a topic name outside
        // [a-zA-Z0-9-_.~%]{1,900} with IllegalArgumentException.
        topics.add(topic);
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    public com.google.android.gms.tasks.Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    /** This device's registration token: made once, random, as the real one is per install. */
    public com.google.android.gms.tasks.Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            if (token == null) {
                byte[] bytes = new byte[32];
                new java.security.SecureRandom().nextBytes(bytes);
                StringBuilder hex = new StringBuilder();
                for (byte b : bytes) {
                    hex.append(String.format("%02x", b));
                }
                token = hex.toString();
            }
            return com.google.android.gms.tasks.Tasks.forResult(token);
        }
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
        if (enable) {
            i();
        }
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void i() {
        syncStarted = true;
    }
}
