/*
 * Checks that a stub built for one interface token passes the bundle from a transaction with code
 * 2 to handleBundle, and reports any other code as unhandled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleTransactStubTest {
    @Test
    public void callTwoHandsItsBundleOnAndOtherCallsAreLeftUnhandled() throws Exception {
        List<Bundle> handled = new ArrayList<>();
        BundleTransactStub stub = new BundleTransactStub("test.IBundleCallback") {
            @Override
            public void handleBundle(Bundle bundle) {
                handled.add(bundle);
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("token", "t1");
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("test.IBundleCallback");
        // An int 1 comes before the bundle, which is the layout for reading a non-null parcelable
        // after the interface token.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.setDataPosition(0);
        assertTrue(stub.transact(2, data, null, 0));
        assertEquals("t1", handled.get(0).getString("token"));
        // Rewinding replays the same parcel. Code 3 returns false and does not call handleBundle,
        // so the list keeps one entry.
        data.setDataPosition(0);
        assertFalse(stub.transact(3, data, null, 0));
        assertEquals(1, handled.size());
        data.recycle();
    }
}
