package unnamed;

import java.util.ArrayList;

/** Stand-in for Firebase Auth's FirebaseUser: profile, provider entries and sign-in times. */
public class AuthUser {
    public final UserProfile profile;
    public final ArrayList providers;
    public final SignInTimes metadata;
    public final boolean anonymous;
    public final String tenantId;

    public AuthUser(UserProfile profile, ArrayList providers, SignInTimes metadata, boolean anonymous, String tenantId) {
        this.profile = profile;
        this.providers = providers;
        this.metadata = metadata;
        this.anonymous = anonymous;
        this.tenantId = tenantId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getTenantId() {
        return tenantId;
    }

    /** The user's current tokens (ID token and refresh token), once signed in. */
    public SecureToken tokenInfo;
}
