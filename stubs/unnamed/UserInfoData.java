package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** Stand-in for FlutterFire Auth's PigeonUserInfo: the signed-in user as sent to Dart. */
public final class UserInfoData {
    public final String uid;
    public final String email;
    public final String displayName;
    public final String photoUrl;
    public final String phoneNumber;
    public final boolean isEmailVerified;
    public final boolean isAnonymous;
    public final String providerId;
    public final String tenantId;
    public final String refreshToken;
    public final Long creationTimestamp;
    public final Long lastSignInTimestamp;

    /**
     * Nothing here rejects a null uid or a null flag, unlike the Pigeon-generated class, whose
     * setters for non-null fields throw IllegalStateException.
     */
    public UserInfoData(String uid, String email, String displayName, String photoUrl, String phoneNumber,
                        boolean isEmailVerified, boolean isAnonymous, String providerId, String tenantId,
                        String refreshToken, Long creationTimestamp, Long lastSignInTimestamp) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
        this.isEmailVerified = isEmailVerified;
        this.isAnonymous = isAnonymous;
        this.providerId = providerId;
        this.tenantId = tenantId;
        this.refreshToken = refreshToken;
        this.creationTimestamp = creationTimestamp;
        this.lastSignInTimestamp = lastSignInTimestamp;
    }

    /** The fields in Pigeon's wire order. */
    public ArrayList toList() {
        return new ArrayList(Arrays.asList(uid, email, displayName, photoUrl, phoneNumber, isEmailVerified,
                isAnonymous, providerId, tenantId, refreshToken, creationTimestamp, lastSignInTimestamp));
    }
}
