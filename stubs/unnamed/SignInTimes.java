package unnamed;

/** Stand-in for Firebase Auth's FirebaseUserMetadata: creation and last sign-in times (ms). */
public final class SignInTimes {
    public final Long creationTime;
    public final Long lastSignInTime;

    public SignInTimes(Long creationTime, Long lastSignInTime) {
        this.creationTime = creationTime;
        this.lastSignInTime = lastSignInTime;
    }
}
