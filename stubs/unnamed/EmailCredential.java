package unnamed;

/** Stand-in for Firebase Auth's EmailAuthCredential: email with a password or a sign-in link. */
public final class EmailCredential extends CredentialBase {
    public final String email;
    public final String password;
    public final String signInLink;
    /** Set before a sign-in that links this credential to the user of idToken. */
    public boolean linked;
    public String idToken;

    /**
     * cachedState is dropped in this stub, while Firebase's EmailAuthCredential keeps it.
     */
    public EmailCredential(String email, String password, String signInLink, String cachedState, boolean linked) {
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.linked = linked;
    }

    @Override
    public String getProviderId() {
        return "password";
    }

    @Override
    public String getSignInMethod() {
        return password == null || password.isEmpty() ? "emailLink" : "password";
    }
}
