// Stand-in for Play services' FIDO UvmEntry: one user verification method entry, with the key and
// matcher protection types.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UvmEntry implements Parcelable {
    public static final Parcelable.Creator<UvmEntry> CREATOR = new Parcelable.Creator<UvmEntry>() {
        @Override
        public UvmEntry createFromParcel(Parcel parcel) {
            return new UvmEntry(parcel.readInt(), (short) parcel.readInt(), (short) parcel.readInt());
        }

        @Override
        public UvmEntry[] newArray(int size) {
            return new UvmEntry[size];
        }
    };

    public final int method;
    public final short protectionType;
    public final short matcherProtectionType;

    public UvmEntry(int method, short protectionType, short matcherProtectionType) {
        this.method = method;
        this.protectionType = protectionType;
        this.matcherProtectionType = matcherProtectionType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UvmEntry)) {
            return false;
        }
        UvmEntry entry = (UvmEntry) other;
        return method == entry.method && protectionType == entry.protectionType && matcherProtectionType == entry.matcherProtectionType;
    }

    @Override
    public int hashCode() {
        return (method * 31 + protectionType) * 31 + matcherProtectionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The three ints are written plainly with no SafeParcel header, unlike Play services'
        // UvmEntry, so only this CREATOR reads them back.
        parcel.writeInt(method);
        parcel.writeInt(protectionType);
        parcel.writeInt(matcherProtectionType);
    }
}
