// Stand-in for Firebase Auth's token response (the securetoken pair): the ID token, the refresh
// token and how many seconds the ID token lives.
package unnamed;

public final class SecureToken {
    public final String accessToken;
    public final String refreshToken;
    public final long expiresIn;

    public SecureToken(String accessToken, String refreshToken, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
