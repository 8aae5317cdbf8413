// Stand-in for Firebase Auth's listener told of a user's new tokens (FirebaseAuth keeps the user and
// tells its token listeners).
package unnamed;

public interface UserUpdateListener {
    void onUserUpdated(SecureToken token, AuthUser user);
}
