package unnamed;

import android.net.Uri;

/** Stand-in for Firebase Auth's UserInfo: one sign-in provider's view of the user. */
public interface ProviderInfo {
    String getProviderId();

    String getUid();

    String getDisplayName();

    String getEmail();

    boolean isEmailVerified();

    String getPhoneNumber();

    Uri getPhotoUri();
}
