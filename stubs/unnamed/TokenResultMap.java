// Stand-in for the firebase_auth Flutter plugin's id-token result message: the token result's
// values by the names Dart reads.
package unnamed;

import java.util.LinkedHashMap;

public class TokenResultMap {
    public final LinkedHashMap values = new LinkedHashMap();

    public TokenResultMap(TokenResult result) {
        values.put("token", result.token);
        values.put("expirationTimestamp", result.expirationTimestamp);
        values.put("authTimestamp", result.authTimestamp);
        values.put("issuedAtTimestamp", result.issuedAtTimestamp);
        values.put("signInProvider", result.signInProvider);
        values.put("claims", result.claims);
    }
}
