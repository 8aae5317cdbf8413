// Stand-in for Firebase's InternalTokenResult as the listener loop names it: the new ID token.
package unnamed;

public final class AuthResult {
    public final String token;

    public AuthResult(String token) {
        this.token = token;
    }
}
