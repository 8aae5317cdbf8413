package unnamed;

/** Stand-in for Firebase Auth's OAuthCredential (generic OAuth provider). */
public final class ProviderCredential extends CredentialBase {
    public final String providerId;
    public final String idToken;
    public final String token;
    public final String secret;
    public final String pendingToken;
    public final String tokenSecret;
    public final String rawNonce;

    public ProviderCredential(String providerId, String idToken, String accessToken, String secret,
                              String pendingToken, String tokenSecret, String rawNonce) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.token = accessToken;
        this.secret = secret;
        this.pendingToken = pendingToken;
        this.tokenSecret = tokenSecret;
        this.rawNonce = rawNonce;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getSignInMethod() {
        return providerId;
    }
}
