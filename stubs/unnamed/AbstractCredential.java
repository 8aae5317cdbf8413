// Stand-in for Firebase Auth's AuthCredential as a safe-parcelable base: getToken and getId are the
// provider and the sign-in method (CredentialBase's getProviderId and getSignInMethod), copy a
// fresh instance with the same values.
package unnamed;

import android.os.Parcelable;

public abstract class AbstractCredential extends CredentialBase implements Parcelable {
    public abstract String getToken();

    public abstract String getId();

    public abstract AbstractCredential copy();

    @Override
    public String getProviderId() {
        return getToken();
    }

    @Override
    public String getSignInMethod() {
        return getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
