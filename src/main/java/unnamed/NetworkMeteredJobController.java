package unnamed;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * Контроллер ограничения «сеть с лимитным трафиком».
 */
public final class NetworkMeteredJobController extends ConstraintController {

    /** Тег для логов */
    static {
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    /**
     * Значение, возвращаемое {@link #getReason()}.
     */
    public final int jobId;

    public NetworkMeteredJobController(ConstraintTracker tracker) {
        super(tracker);
        tracker.getClass();
        this.jobId = 7;
    }

    /**
     * Применимо ли ограничение к данной задаче.
     */
    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        spec.getClass();
        return spec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final int getReason() {
        return this.jobId;
    }

    /**
     * Ограничение действует, если {@code a} или {@code c} состояния сети не выполнено.
     */
    @Override
    public final boolean isConstrained(Object state) {
        NetworkState zb = (NetworkState) state;
        zb.getClass();

        return (!zb.isConnected() || !zb.isMetered());
    }
}
