package unnamed;

/** Stand-in for FlutterFire Auth's PigeonAuthCredential: a credential as sent to Dart. */
public final class CredentialData {
    public final String providerId;
    public final String signInMethod;
    public final int nativeId;
    public final String accessToken;

    public CredentialData(String providerId, String signInMethod, int nativeId, String accessToken) {
        this.providerId = providerId;
        this.signInMethod = signInMethod;
        this.nativeId = nativeId;
        this.accessToken = accessToken;
    }
}
