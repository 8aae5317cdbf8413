package unnamed;

import java.util.Map;

/** Stand-in for FlutterFire Auth's PigeonAdditionalUserInfo. */
public final class AdditionalInfoData {
    public final boolean isNewUser;
    public final String providerId;
    public final String username;
    public final String authorizationCode;
    public final Map profile;

    public AdditionalInfoData(boolean isNewUser, String providerId, String username, String authorizationCode, Map profile) {
        this.isNewUser = isNewUser;
        this.providerId = providerId;
        this.username = username;
        this.authorizationCode = authorizationCode;
        this.profile = profile;
    }
}
