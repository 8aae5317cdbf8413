package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestoringLifecycleObserverTest {
    @Test
    public void startRegistersAndDeliversWaitingResultsOnceStopDetachesDestroyUnregisters() {
        ResultRegistry registry = new ResultRegistry() {
        };
        List<Object> delivered = new ArrayList<>();
        RestoringLifecycleObserver observer = new RestoringLifecycleObserver(registry, "pick", delivered::add,
                new ActivityResultContracts.StartActivityForResult());
        registry.keysByRequest.put(7, "pick");
        registry.pendingResults.put("pick", "parsed earlier");
        registry.pendingBundle.putParcelable("pick", new ActivityResult(Activity.RESULT_OK, null));
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals(2, delivered.size());
        assertEquals("parsed earlier", delivered.get(0));
        assertEquals(Activity.RESULT_OK, ((ActivityResult) delivered.get(1)).getResultCode());
        assertTrue(registry.callbacks.containsKey("pick"));
        assertFalse(registry.pendingResults.containsKey("pick"));
        assertFalse(registry.pendingBundle.containsKey("pick"));
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals(2, delivered.size());

        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(registry.callbacks.containsKey("pick"));
        assertTrue(registry.keysByRequest.containsValue("pick"));
        observer.onStateChanged(null, Lifecycle.Event.ON_DESTROY);
        assertFalse(registry.keysByRequest.containsValue("pick"));
    }
}
