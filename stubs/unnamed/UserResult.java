// Stand-in for Firebase Auth's AuthResult: the signed-in user.
package unnamed;

public final class UserResult {
    public final AuthUser user;

    public UserResult(AuthUser user) {
        this.user = user;
    }
}
