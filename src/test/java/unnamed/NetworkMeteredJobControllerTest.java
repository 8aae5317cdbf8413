/*
 * Checks a network constraint controller: it holds only work that requires a metered network, and
 * treats a network state as satisfying that work only when the network is both connected and
 * metered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkMeteredJobControllerTest {
    @Test
    public void onlyMeteredWorkIsHeldAndOnlyAConnectedMeteredNetworkLetsItRun() {
        // The stub reports a disconnected state and tracks nothing, and its task executor runs
        // tasks inline, so the controller can be built without system services.
        ConstraintTracker<NetworkState> tracker = new ConstraintTracker<NetworkState>(
                RuntimeEnvironment.getApplication(), new WorkManagerTaskExecutor(Runnable::run)) {
            @Override
            public NetworkState readSystemState() {
                return new NetworkState(false, false, false, false);
            }

            @Override
            public void startTracking() {
            }

            @Override
            public void stopTracking() {
            }
        };
        NetworkMeteredJobController controller = new NetworkMeteredJobController(tracker);
        WorkSpec metered = new WorkSpec("id", "Worker");
        // Only this work asks for a metered network.
        metered.constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.METERED).build();
        assertTrue(controller.hasConstraint(metered));
        // Default constraints do not ask for a metered network, so the controller ignores this
        // work.
        assertFalse(controller.hasConstraint(new WorkSpec("id2", "Worker")));
        // NetworkState takes connected, validated, metered and not-roaming in that order;
        // connected and metered means not constrained.
        assertFalse(controller.isConstrained(new NetworkState(true, false, true, false)));
        // Connected but unmetered keeps the work held.
        assertTrue(controller.isConstrained(new NetworkState(true, false, false, false)));
        // Metered but disconnected keeps the work held.
        assertTrue(controller.isConstrained(new NetworkState(false, false, true, false)));
        assertEquals(7, controller.getReason());
    }
}
