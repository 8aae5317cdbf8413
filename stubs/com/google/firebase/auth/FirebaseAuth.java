// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase.auth), which needs Google
// Play services and a Firebase project. It holds the signed-in user of this process: nobody is
// signed in until updateCurrentUser is given one (the Dart side signs in through its own plugin,
// which the start's driver plays), and signOut clears it. useEmulator records the emulator host.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth implements unnamed.AuthComponent {
    private static FirebaseAuth instance;
    private volatile FirebaseUser currentUser;
    public String emulatorHost;
    public int emulatorPort;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<Void> updateCurrentUser(FirebaseUser user) {
        // Sets the user without telling listeners, while Firebase's updateCurrentUser notifies its
        // ID token and auth state listeners.
        this.currentUser = user;
        return Tasks.forResult(null);
    }

    public void signOut() {
        // No listener is told here, while Firebase's signOut notifies them too.
        this.currentUser = null;
    }

    /** The tenant the app signs in to (FlutterFire sets it per call); recorded. */
    public volatile String tenantId;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public synchronized void useEmulator(String host, int port) {
        this.emulatorHost = host;
        this.emulatorPort = port;
    }

    /** The FirebaseAuth of app: only the default app exists here, and it has the one instance. */
    public static FirebaseAuth getInstance(unnamed.AppInstance app) {
        app.checkActive();
        return getInstance();
    }

    /** The signed-in user's ID token (a new one when forceRefresh); fails when nobody is signed in. */
    public Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        FirebaseUser user = currentUser;
        if (user == null) {
            // Firebase fails this with FirebaseNoSignedInUserException, not IllegalStateException.
            return Tasks.forException(new IllegalStateException("no user is signed in"));
        }
        return user.getIdToken(forceRefresh);
    }

    /** Told of ID token changes: FirebaseAuth.IdTokenListener, and the internal ones of other Firebase SDKs. */
    public final java.util.concurrent.CopyOnWriteArrayList idTokenListeners = new java.util.concurrent.CopyOnWriteArrayList();
    public final java.util.concurrent.CopyOnWriteArrayList internalIdTokenListeners = new java.util.concurrent.CopyOnWriteArrayList();
}
