package unnamed;

/** Stand-in for Firebase Auth's FacebookAuthCredential. */
public final class FacebookCredential extends CredentialBase {
    public final String accessToken;

    public FacebookCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getProviderId() {
        return "facebook.com";
    }

    @Override
    public String getSignInMethod() {
        return "facebook.com";
    }
}
