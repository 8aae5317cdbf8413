package unnamed;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * Controller of the "metered network" constraint.
 */
public final class NetworkMeteredJobController extends ConstraintController {

    /** Log tag */
    static {
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    /**
     * The value {@link #getReason()} returns.
     */
    public final int reason;

    public NetworkMeteredJobController(ConstraintTracker tracker) {
        super(tracker);
        tracker.getClass();
        this.reason = WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY;
    }

    /**
     * Whether the constraint applies to the given work.
     */
    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        spec.getClass();
        return spec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final int getReason() {
        return this.reason;
    }

    /**
     * Constrained unless the network is both connected and metered.
     */
    @Override
    public final boolean isConstrained(Object state) {
        NetworkState networkState = (NetworkState) state;
        networkState.getClass();

        return (!networkState.isConnected() || !networkState.isMetered());
    }
}
