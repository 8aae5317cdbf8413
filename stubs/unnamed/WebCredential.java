// Stand-in for Firebase Auth's web sign-in credential (the verifyAssertion request a web flow
// produced): its request URI and post body, parcelled with Play services' SafeParcelWriter.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class WebCredential implements Parcelable {
    public final String requestUri;
    public final String postBody;

    public WebCredential(String requestUri, String postBody) {
        this.requestUri = requestUri;
        this.postBody = postBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, requestUri, false);
        SafeParcelWriter.writeString(parcel, 2, postBody, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static final Parcelable.Creator<WebCredential> CREATOR = new Parcelable.Creator<WebCredential>() {
        @Override
        public WebCredential createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String requestUri = null;
            String postBody = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        requestUri = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        postBody = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new WebCredential(requestUri, postBody);
        }

        @Override
        public WebCredential[] newArray(int size) {
            return new WebCredential[size];
        }
    };
}
