package unnamed;

/** Stand-in for Firebase Auth's GithubAuthCredential. */
public final class GithubCredential extends CredentialBase {
    public final String token;

    /**
     * No empty-token check, unlike Firebase Auth.
     */
    public GithubCredential(String token) {
        this.token = token;
    }

    @Override
    public String getProviderId() {
        return "github.com";
    }

    @Override
    public String getSignInMethod() {
        return "github.com";
    }
}
