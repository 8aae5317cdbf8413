package unnamed;

/** Stand-in for the Firestore client part that holds the credentials provider. */
public final class AuthGuard {
    /** Stand-in for Firestore's CredentialsProvider: told when the server rejected the token. */
    public interface Credentials {
        void onUnauthenticated();
    }

    public final Credentials credentials;

    public AuthGuard(Credentials credentials) {
        this.credentials = credentials;
    }
}
