package unnamed;

/** Stand-in for Firebase Auth's GoogleAuthCredential. */
public final class GoogleCredential extends CredentialBase {
    public final String idToken;
    public final String accessToken;

    public GoogleCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProviderId() {
        return "google.com";
    }

    @Override
    public String getSignInMethod() {
        return "google.com";
    }
}
