package unnamed;

/** Stand-in for FlutterFire Auth's PigeonUserCredential: user, additional info and credential. */
public final class AuthResultData {
    public final UserDetails user;
    public final AdditionalInfoData additionalUserInfo;
    public final CredentialData credential;

    public AuthResultData(UserDetails user, AdditionalInfoData additionalUserInfo, CredentialData credential) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
        this.credential = credential;
    }
}
