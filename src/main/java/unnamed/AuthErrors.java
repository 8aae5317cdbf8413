/*
 * Maps an auth failure code and a body error string to a user-facing AuthError outcome. It also
 * holds two fixed lists of preference key names, one of session keys and one of settings keys.
 */
package unnamed;

import java.util.List;

public abstract class AuthErrors {
    /**
     * What a sign-in failure means for the user. Nested, because another AuthError (an
     * exception in the auth plugin code) lives in this package.
     */
    public enum AuthError {
        SIGN_OUT,
        GONE,
        SIGN_IN_AGAIN,
        OTHER
    }

    public static final List sessionPrefKeys;
    public static final List settingsPrefKeys;
    static {
        sessionPrefKeys = ListUtils.listOf(new String[]{"tokens", "op_queue", "schedule", "shop_service", "call_alerts", "call_service", "notify_once"});
        settingsPrefKeys = ListUtils.listOf(new String[]{"bells", "map", "hidden_shops", "language", "theme"});
    }

    public static AuthError mapAuthError(int authError, String bodyError) {
        // The checks run in order, and the first match wins. Code 4012 or body
        // "signed_in_elsewhere" gives SIGN_OUT whatever the other value is. 4003 with "gone", or
        // 401 with "revoked", gives GONE. Any other 401 gives SIGN_IN_AGAIN, so (401, "expired")
        // lands there. Everything else gives OTHER. bodyError must be non-null unless the code is
        // 4012, because equals is called on it.
        if(authError != 4012 && !bodyError.equals("signed_in_elsewhere")) {
            if (authError != 4003 || !bodyError.equals("gone")) {
                if (authError != 401 || !bodyError.equals("revoked")) {
                    if(authError != 401) {
                        return AuthError.OTHER;
                    }
                    return AuthError.SIGN_IN_AGAIN;
                }
                return AuthError.GONE;
            }
            return AuthError.GONE;
        }
        return AuthError.SIGN_OUT;
    }
}
