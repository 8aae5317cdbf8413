// Stand-in for Firebase Auth's FirebaseAuth.AuthStateListener: told when the signed-in user changes.
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public interface AuthStateCallback {
    void onAuthChanged(FirebaseAuth auth);
}
