package unnamed;

/** Stand-in for Firebase Auth's TwitterAuthCredential. */
public final class TwitterCredential extends CredentialBase {
    public final String token;
    public final String secret;

    public TwitterCredential(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public String getProviderId() {
        return "twitter.com";
    }

    @Override
    public String getSignInMethod() {
        return "twitter.com";
    }
}
