/*
 * Writes a ConnectionResponse to a parcel and reads it back through CREATOR. Checks that the
 * version, the callback binder, the null service binder, the null intent and the account name all
 * survive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionResponseTest {
    @Test
    public void fieldsRoundTripThroughTheSafeParcelLayout() {
        Binder callback = new Binder();
        Parcel parcel = Parcel.obtain();
        new ConnectionResponse(3, callback, null, null, "shop@example.com").writeToParcel(parcel, 0);
        // The position is rewound to zero before reading, because writing leaves it at the end.
        parcel.setDataPosition(0);
        ConnectionResponse read = ConnectionResponse.CREATOR.createFromParcel(parcel);
        assertEquals(3, read.versionCode);
        // Within one process, a written Binder reads back as the same object.
        assertSame(callback, read.callbackBinder);
        assertNull(read.serviceBinder);
        assertNull(read.pendingIntent);
        assertEquals("shop@example.com", read.accountName);
        parcel.recycle();
    }
}
