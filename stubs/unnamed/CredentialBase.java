package unnamed;

/** Stand-in for Firebase Auth's AuthCredential: a provider id and sign-in method. */
public abstract class CredentialBase {
    public abstract String getProviderId();

    public abstract String getSignInMethod();
}
