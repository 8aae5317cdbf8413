/*
 * Starts watching the constraints of one work spec in a coroutine on the given dispatcher, and
 * returns a job that controls that coroutine.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class ConstraintTrackingKt
{
  public static final String TAG;
  public static final long delayMillis = 1000L;
  
  static
  {
    TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
  }
  
  public static final Job trackConstraints(WorkConstraintsTracker constraintsTracker, WorkSpec spec, CoroutineDispatcher dispatcher, OnConstraintsStateChangedListener listener)
  {
    // A fresh job with no parent is added to the dispatcher's context. The launched coroutine
    // becomes its child, so cancelling the returned job stops the tracking.
    CompletableJob job = JobKt.Job((Job) null);
    // The coroutine body is a CoroutineTask built from the tracker, spec and listener. The default
    // start mode schedules it on the dispatcher right away.
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher.plus(job)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(constraintsTracker, spec, listener, null, 8));
    return job;
  }
}
