/*
 * Parcelable pair of a name and a count, written to a Parcel as the string first and then the int;
 * its CREATOR comes from MessengerCreatorFactory with argument 14.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelable  implements Parcelable{

  public String name;
  public int count;
  public static final Parcelable.Creator<PairParcelable> CREATOR = new MessengerCreatorFactory(14);


  public PairParcelable(){}


  @Override public final int describeContents() { return 0; }


   /**
    * The reading side must take name before count to stay aligned with this order.
    */
   @Override public final void writeToParcel(Parcel dest, int flags) {
   dest.writeString(name);
   dest.writeInt(count);
   }

  public PairParcelable(String name, int count) {
  this.name = name;
  this.count = count;
  }


}
