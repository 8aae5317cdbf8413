// Stand-in for what a Firebase Auth sign-in call ends with: the tokens and the account they belong
// to.
package unnamed;

public final class SignInResult {
    public final SecureToken token;
    public final UserProfile account;

    public SignInResult(SecureToken token, UserProfile account) {
        this.token = token;
        this.account = account;
    }
}
