// Stand-in for WorkManager's SystemForegroundDispatcher (its constraint tracking part, DispatchRunnable
// kind 13): the work specs it tracks and the constraint tracking job of each, by generational id.
// Work whose constraints are no longer met is stopped.
package unnamed;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class AuthContext implements OnConstraintsStateChangedListener {
    public final Object lock = new Object();
    public final Map sessions = new HashMap();
    public final Map listeners = new HashMap();
    public final WorkConstraintsTracker context;
    public final StateHolder stateHolder;
    public final DispatcherHolder dispatcherHolder;

    public AuthContext(WorkConstraintsTracker context, StateHolder stateHolder, DispatcherHolder dispatcherHolder) {
        this.context = context;
        this.stateHolder = stateHolder;
        this.dispatcherHolder = dispatcherHolder;
    }

    @Override
    public void onConstraintsStateChanged(WorkSpec spec, ConstraintsState state) {
        if (state instanceof ConstraintsState.ConstraintsNotMet) {
            stateHolder.store.stop(spec.id);
        }
    }

    /** WorkManager's WorkManagerImpl: its processor. */
    public static final class StateHolder {
        public final AuthStore store;

        public StateHolder(AuthStore store) {
            this.store = store;
        }
    }

    /** WorkManager's TaskExecutor: its coroutine dispatcher. */
    public static final class DispatcherHolder {
        public final kotlinx.coroutines.CoroutineDispatcher dispatcher;

        public DispatcherHolder(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
