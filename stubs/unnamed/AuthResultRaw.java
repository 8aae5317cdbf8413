package unnamed;

/** Stand-in for Firebase Auth's AuthResult: the user, additional info and credential of a sign-in. */
public final class AuthResultRaw {
    public final AuthUser user;
    public final AdditionalInfo additionalInfo;
    public final ProviderCredential credential;

    public AuthResultRaw(AuthUser user, AdditionalInfo additionalInfo, ProviderCredential credential) {
        this.user = user;
        this.additionalInfo = additionalInfo;
        this.credential = credential;
    }
}
