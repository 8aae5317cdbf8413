package unnamed;

public abstract class ConstraintTrackingKt
{
  public static final String TAG;
  public static final long delayMillis = 1000L;
  
  static
  {
    TAG = LogTags.tagWithPrefix("WorkConstraintsTracker");
  }
  
  /**
   * Returns the same JobHandle that was combined with the dispatcher to form the scope the
   * tracking task is launched in.
   */
  public static final JobHandle trackConstraints(ConstraintsTracker constraintsTracker, WorkSpecInfo tracker, TaskDispatcher dispatcher, ConstraintsListener scope)
  {
    JobHandle channel = new JobHandle();
    Coroutines.launch(RangeUtils.scopeOf(GeoMath.combine(dispatcher, channel)), null, null, new CoroutineTask(constraintsTracker, tracker, scope, null, 8), 3);
    return channel;
  }
}
