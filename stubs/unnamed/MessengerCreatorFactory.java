// Stand-in for the Play services / Firebase safe-parcel creators merged into one class, told apart
// by kind: each reads its class's fields back by the tags its writeToParcel used (Play services'
// SafeParcelReader). Kind 17 is SignInCredential.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessengerCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public MessengerCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 17:
                return readSignInCredential(parcel);
            default:
                throw new IllegalStateException("No parcel reader for creator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 17:
                return new SignInCredential[size];
            default:
                throw new IllegalStateException("No parcel reader for creator kind " + kind);
        }
    }

    private static SignInCredential readSignInCredential(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] strings = new String[8];
        WebCredential credential = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            if (field == 4) {
                credential = SafeParcelReader.createParcelable(parcel, header, WebCredential.CREATOR);
            } else if (field >= 1 && field <= 7) {
                strings[field] = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInCredential(strings[1], strings[2], strings[3], credential, strings[5], strings[6], strings[7]);
    }
}
