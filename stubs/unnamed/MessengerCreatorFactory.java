// Stand-in for the Play services / Firebase safe-parcel creators merged into one class, told apart
// by kind: each reads its class's fields back by the tags its writeToParcel used (Play services'
// SafeParcelReader). Kind 17 is SignInCredential; kinds 9, 10, 12, 14, 20, 28 and 29 are
// MessengerHolder, UvmEntries, ParcelableLists, PairParcelable, ConnectionResponse,
// IntValueParcelable and PendingIntentParcelable.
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
            case 9:
                return new MessengerHolder(parcel.readStrongBinder());
            case 10:
                return new UvmEntries(readList(parcel, 1, UvmEntries.class)[1]);
            case 12: {
                java.util.ArrayList[] lists = readList(parcel, 2, ParcelableLists.class);
                return new ParcelableLists(lists[1], lists[2]);
            }
            case 14:
                return new PairParcelable(parcel.readString(), parcel.readInt());
            case 20:
                return readConnectionResponse(parcel);
            case 28:
                return readIntValue(parcel);
            case 29:
                return readPendingIntent(parcel);
            default:
                throw new IllegalStateException("No parcel reader for creator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 17:
                return new SignInCredential[size];
            case 9:
                return new MessengerHolder[size];
            case 10:
                return new UvmEntries[size];
            case 12:
                return new ParcelableLists[size];
            case 14:
                return new PairParcelable[size];
            case 20:
                return new ConnectionResponse[size];
            case 28:
                return new IntValueParcelable[size];
            case 29:
                return new PendingIntentParcelable[size];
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

    /** The list fields 1 to count of a safe-parcel object (writeList), by field id; absent ones null. */
    private static java.util.ArrayList[] readList(Parcel parcel, int count, Class owner) {
        java.util.ArrayList[] lists = new java.util.ArrayList[count + 1];
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            if (field >= 1 && field <= count) {
                lists[field] = new java.util.ArrayList();
                SafeParcelReader.readList(parcel, header, lists[field], owner.getClassLoader());
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return lists;
    }

    private static ConnectionResponse readConnectionResponse(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        android.os.IBinder callbackBinder = null;
        android.os.IBinder serviceBinder = null;
        android.app.PendingIntent pendingIntent = null;
        String accountName = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    serviceBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, android.app.PendingIntent.CREATOR);
                    break;
                case 6:
                    accountName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionResponse(versionCode, callbackBinder, serviceBinder, pendingIntent, accountName);
    }

    private static IntValueParcelable readIntValue(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                value = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntValueParcelable(value);
    }

    private static PendingIntentParcelable readPendingIntent(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        android.app.PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, android.app.PendingIntent.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PendingIntentParcelable(pendingIntent);
    }
}
