// Stand-in for Play services' LocationSettingsResult (a safe parcelable): the Status of a settings
// check (field 1) and the location settings states (field 2, a Bundle here).
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcels a settings-check result, with the Status in field 1 and the states in field 2.
 */
public final class SettingsStatusPayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SettingsStatusPayload> CREATOR = new Parcelable.Creator<SettingsStatusPayload>() {
        @Override
        public SettingsStatusPayload createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Status status = null;
            Bundle states = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                        break;
                    case 2:
                        // Field 2 is read and written as a Bundle in this stub, unlike Play
                        // services' LocationSettingsResult, which keeps a LocationSettingsStates
                        // parcelable there.
                        states = SafeParcelReader.createBundle(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SettingsStatusPayload(status, states);
        }

        @Override
        public SettingsStatusPayload[] newArray(int size) {
            return new SettingsStatusPayload[size];
        }
    };

    public final Status status;
    public final Bundle states;

    public SettingsStatusPayload(Status status, Bundle states) {
        this.status = status;
        this.states = states;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, status, flags, false);
        SafeParcelWriter.writeBundle(parcel, 2, states, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
