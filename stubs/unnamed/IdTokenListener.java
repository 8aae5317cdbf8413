// Stand-in for Firebase Auth's FirebaseAuth.IdTokenListener: told when the signed-in user's ID token
// changes.
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public interface IdTokenListener {
    void onIdTokenChanged(FirebaseAuth auth);
}
