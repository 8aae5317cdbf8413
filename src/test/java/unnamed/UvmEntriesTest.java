package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UvmEntriesTest {
    @Test
    public void entriesBecomeJsonRowsCompareAsSetsAndSurviveAParcel() {
        UvmEntry face = new UvmEntry(2, (short) 1, (short) 4);
        UvmEntry pin = new UvmEntry(4, (short) 2, (short) 1);
        UvmEntries entries = new UvmEntries(new ArrayList<>(Arrays.asList(face, pin)));
        assertEquals("[[2,1,4],[4,2,1]]", entries.toJsonArray().toString());
        assertEquals("[]", new UvmEntries(null).toJsonArray().toString());
        UvmEntries reordered = new UvmEntries(new ArrayList<>(Arrays.asList(pin, face)));
        assertEquals(entries, reordered);
        assertEquals(entries.hashCode(), reordered.hashCode());
        assertNotEquals(entries, new UvmEntries(new ArrayList<>(Arrays.asList(pin))));

        Parcel parcel = Parcel.obtain();
        entries.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(entries.entries, UvmEntries.CREATOR.createFromParcel(parcel).entries);
        parcel.recycle();
    }
}
