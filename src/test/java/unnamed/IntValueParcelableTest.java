/*
 * Checks that an int wrapper round-trips through a Parcel and is written in the safe-parcel layout
 * as field 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntValueParcelableTest {
    @Test
    public void theValueIsWrittenAsSafeParcelFieldOne() {
        Parcel parcel = Parcel.obtain();
        new IntValueParcelable(-42).writeToParcel(parcel, 0);
        // Rewind so that reading starts at the written data.
        parcel.setDataPosition(0);
        assertEquals(new IntValueParcelable(-42), IntValueParcelable.CREATOR.createFromParcel(parcel));
        // Object header (0x4f45, then size), then field 1 with size 4 in the header's high half.
        parcel.setDataPosition(8);
        assertEquals(4 << 16 | 1, parcel.readInt());
        // The raw value follows its field header directly.
        assertEquals(-42, parcel.readInt());
        // Return the parcel to the pool.
        parcel.recycle();
    }
}
