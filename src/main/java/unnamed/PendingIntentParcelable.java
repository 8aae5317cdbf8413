package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR = new ParcelableCreator(29);
    public final PendingIntent pendingIntent;

    public PendingIntentParcelable(PendingIntent pendingIntent) {
        super();
        this.pendingIntent = pendingIntent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 1 holds the pending intent. finishHeader uses the returned start to complete the
        // header opened here.
        int headerStart = ArgumentUtils.beginHeader(parcel, 20293);
        ArgumentUtils.writeParcelable(parcel, 1, this.pendingIntent, flags);
        ArgumentUtils.finishHeader(parcel, headerStart);
    }
}
