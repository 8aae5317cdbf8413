/*
 * Parcelable wrapper around one int. Equality and hashing depend on that int alone, and the int is
 * written to a parcel as one field inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class IntValueParcelable
  extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<IntValueParcelable> CREATOR = new MessengerCreatorFactory(28);
  public final int value;
  
  public IntValueParcelable(int value)
  {
    this.value = value;
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (!(o instanceof IntValueParcelable)) {
      return false;
    }
    IntValueParcelable other = (IntValueParcelable)o;
    return ArgumentUtils.areEqual(value, other.value);
  }
  
  @Override
  public final int hashCode()
  {
    return Arrays.hashCode(new Object[] { Integer.valueOf(value) });
  }
  
  @Override
  public final void writeToParcel(Parcel dest, int flags)
  {
    // The start position returned here must be handed to finishObjectHeader after the field is
    // written. The int goes in as field 1 with a declared length of 4, which matches the four
    // bytes that writeInt puts out.
    int headerStart = ArgumentUtils.beginObjectHeader(dest, 20293);
    ArgumentUtils.writeHeader(dest, 1, 4);
    dest.writeInt(value);
    ArgumentUtils.finishObjectHeader(dest, headerStart);
  }
}
