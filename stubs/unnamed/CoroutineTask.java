// Stand-in for the suspend block WorkManager's WorkConstraintsTrackerKt.listen launches (kind 8, an
// R8-merged lambda in this app): it collects the tracker's constraint states for the work spec and
// hands each one to the listener, on the served kotlinx-coroutines.
package unnamed;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class CoroutineTask implements Function2 {
    public final WorkConstraintsTracker tracker;
    public final WorkSpec spec;
    public final OnConstraintsStateChangedListener listener;

    public CoroutineTask(WorkConstraintsTracker tracker, WorkSpec spec, OnConstraintsStateChangedListener listener,
            Continuation completion, int kind) {
        this.tracker = tracker;
        this.spec = spec;
        this.listener = listener;
    }

    /** Suspends in collect for as long as the flow runs, that is until the job is cancelled. */
    @Override
    public Object invoke(Object scope, Object continuation) {
        FlowCollector collector = (state, cont) -> {
            listener.onConstraintsStateChanged(spec, (ConstraintsState) state);
            return kotlin.Unit.INSTANCE;
        };
        return tracker.track(spec).collect(collector, (Continuation) continuation);
    }
}
