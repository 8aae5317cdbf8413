package unnamed;

import android.net.Uri;

/** Stand-in for Firebase Auth's default user info: the user's own profile fields. */
public final class UserProfile implements ProviderInfo {
    public final String uid;
    public final String providerId;
    public final String displayName;
    public final String email;
    public final boolean emailVerified;
    public final String phoneNumber;
    public final String photoUrl;

    public UserProfile(String uid, String providerId, String displayName, String email, boolean emailVerified,
                       String phoneNumber, String photoUrl) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
        this.emailVerified = emailVerified;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public boolean isEmailVerified() {
        return emailVerified;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public Uri getPhotoUri() {
        return photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }
}
