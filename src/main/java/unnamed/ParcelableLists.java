/*
 * Carries two lists across a Parcel in SafeParcelable form, with items written as field 1 and
 * extras as field 2 inside one object header. Null lists given to the constructor become empty
 * lists, so neither field is ever null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableLists extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableLists> CREATOR = new MessengerCreatorFactory(12);
  public final List items;
  public final List extras;

  public ParcelableLists(ArrayList items, ArrayList extras) {
    this.items = items == null ? new ArrayList<>() : items;
    this.extras = extras == null ? new ArrayList<>() : extras;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int startHeader = SafeParcelWriter.beginObjectHeader(parcel);
    // With writeNull false, a null list would be skipped entirely; since the constructor keeps
    // both lists non-null, both fields are always written.
    SafeParcelWriter.writeList(parcel, 1, this.items, false);
    SafeParcelWriter.writeList(parcel, 2, this.extras, false);
    SafeParcelWriter.finishObjectHeader(parcel, startHeader);
  }
}
