package unnamed;

/** Stand-in for Firebase Auth's MultiFactorInfo: one enrolled second factor. */
public abstract class FactorInfo {
    public abstract String getUid();

    public abstract double getCreatedAt();

    public abstract String getProviderId();

    public abstract String getDisplayName();
}
