// Stand-in for the firebase_auth Flutter plugin's Pigeon message PigeonIdTokenResult (library
// fragment): an ID token and its claims as Dart gets them, times in milliseconds.
package unnamed;

import java.util.Map;

public class IdTokenInfo {
    public final String token;
    public final long expirationTimestamp;
    public final long authTimestamp;
    public final long issuedAtTimestamp;
    public final String signInProvider;
    public final Map claims;
    public final String signInSecondFactor;

    public IdTokenInfo(String token, long expirationTimestamp, long authTimestamp, long issuedAtTimestamp,
            String signInProvider, Map claims, String signInSecondFactor) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.authTimestamp = authTimestamp;
        this.issuedAtTimestamp = issuedAtTimestamp;
        this.signInProvider = signInProvider;
        this.claims = claims;
        this.signInSecondFactor = signInSecondFactor;
    }
}
