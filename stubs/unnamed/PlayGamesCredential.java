package unnamed;

/** Stand-in for Firebase Auth's PlayGamesAuthCredential. */
public final class PlayGamesCredential extends CredentialBase {
    public final String serverAuthCode;

    public PlayGamesCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    @Override
    public String getProviderId() {
        return "playgames.google.com";
    }

    @Override
    public String getSignInMethod() {
        return "playgames.google.com";
    }
}
