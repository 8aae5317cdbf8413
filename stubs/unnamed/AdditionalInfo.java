package unnamed;

/** Stand-in for Firebase Auth's AdditionalUserInfo. */
public final class AdditionalInfo {
    public final boolean isNewUser;
    public final ProfileMap profile;
    /**
     * Firebase's AdditionalUserInfo also gives a username; this stub keeps none.
     */
    public final String providerId;

    public AdditionalInfo(boolean isNewUser, ProfileMap profile, String providerId) {
        this.isNewUser = isNewUser;
        this.profile = profile;
        this.providerId = providerId;
    }
}
