package androidx.credentials.playservices;

/**
 * Stand-in for androidx.credentials' CredentialProviderPlayServicesImpl (credentials-play-services-auth,
 * which needs Google Play services): only its companion object is reached.
 */
public final class CredentialProviderPlayServicesImpl {
    public static final Companion Companion = new Companion();

    /** The class's companion object. */
    public static final class Companion {
        private Companion() {
        }
    }

    private CredentialProviderPlayServicesImpl() {
    }
}
