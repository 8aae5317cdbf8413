/*
 * Holds an enrolled phone factor; getProviderId gives the fixed "phone".
 */
package unnamed;

/** Stand-in for Firebase Auth's PhoneMultiFactorInfo. */
public final class PhoneFactorInfo extends FactorInfo {
    public final String uid;
    public final double createdAt;
    public final String phoneProviderId;
    public final String phoneNumber;

    public PhoneFactorInfo(String uid, double createdAt, String phoneProviderId, String phoneNumber) {
        this.uid = uid;
        this.createdAt = createdAt;
        this.phoneProviderId = phoneProviderId;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public double getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getProviderId() {
        return "phone";
    }

    @Override
    public String getDisplayName() {
        return phoneProviderId;
    }
}
