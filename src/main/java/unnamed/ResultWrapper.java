/*
 * ResultTransformer with two modes set by the constructor: kind 0 returns one fixed, non-null
 * Result for every request, and kind 1 delegates to another transformer.
 */
package unnamed;

public final class ResultWrapper extends ResultTransformer {
  public final int kind;
  public final Object source;

  public ResultWrapper(Result source) {
    this.kind = 0;
    EjectionChecker.checkNotNull(source, "result");
   this.source = source;
  }



  public ResultWrapper(ResultTransformer transformer) {
    this.kind = 1;
    this.source = transformer;
  }

  @Override public final Result apply(Request request) {
  int kind =this.kind;

  switch(kind) {
  case(0):
    return (Result) source;
  default:
    Result transformed = ((ResultTransformer) source).apply(request);
    ScheduleHelper realCall = transformed.scheduleHelper;
    // When the delegate's result carries a scheduleHelper, it is rebuilt around the same helper
    // with a ResultWithMeta pairing the Context stored under ResultKeys.KEY and the original
    // metadata; otherwise it passes through as is.
    if (realCall != null) {
      Context context = (Context) realCall.getAttributes().map.get(ResultKeys.KEY);
      Metadata metadata = transformed.metadata;
      transformed = Result.of(realCall, new ResultWithMeta(context, metadata));
    }
    return transformed;
  }
  }

  @Override public String toString() {
  int kind =this.kind;
  switch (kind) {
  case(0):
    // Only the fixed-result mode gets a descriptive string naming the held result.
    ToStringHelper helper = new ToStringHelper(ResultWrapper.class.getSimpleName());
    helper.add((Result) source, "result");
    return helper.toString();
   default: {
   return super.toString();

  }
 }
 }
}
