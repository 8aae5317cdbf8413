package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskCallbackStubTest {
    static Parcel locationCall(Status status, Location location) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        status.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        location.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void aLocationStatusCallbackCompletesTheTaskByItsStatus() throws Exception {
        Location location = new Location("gps");
        location.setLatitude(13.75);
        TaskCompletionSource found = new TaskCompletionSource();
        assertTrue(new TaskCallbackStub(1, found).onTransact(locationCall(Status.RESULT_SUCCESS, location), 1));
        assertEquals(13.75, ((Location) found.getTask().getResult()).getLatitude(), 0);
        TaskCompletionSource failed = new TaskCompletionSource();
        new TaskCallbackStub(1, failed).onTransact(locationCall(new Status(8), location), 1);
        assertEquals(8, ((ApiException) failed.getTask().getException()).getStatusCode());
        TaskCompletionSource untouched = new TaskCompletionSource();
        assertFalse(new TaskCallbackStub(1, untouched).onTransact(locationCall(Status.RESULT_SUCCESS, location), 2));
        assertFalse(untouched.getTask().isComplete());
    }
}
