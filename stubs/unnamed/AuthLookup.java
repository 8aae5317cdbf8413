// Stand-in for the firebase_auth Flutter plugin's lookup of the FirebaseAuth for a Dart call's app
// (library fragment). The Firebase Auth stand-in has one app, the default one, so every app name
// gets its FirebaseAuth.
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public final class AuthLookup {
    private AuthLookup() {
    }

    public static FirebaseAuth authFor(String appName) {
        return FirebaseAuth.getInstance();
    }
}
