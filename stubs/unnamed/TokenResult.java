// Stand-in for Firebase Auth's GetTokenResult: the id token and what it says about the sign-in.
package unnamed;

import java.util.Map;

public class TokenResult {
    public final String token;
    public final long expirationTimestamp;
    public final long authTimestamp;
    public final long issuedAtTimestamp;
    public final String signInProvider;
    public final Map claims;

    public TokenResult(String token, long expirationTimestamp, long authTimestamp, long issuedAtTimestamp,
            String signInProvider, Map claims) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.authTimestamp = authTimestamp;
        this.issuedAtTimestamp = issuedAtTimestamp;
        this.signInProvider = signInProvider;
        this.claims = claims;
    }
}
