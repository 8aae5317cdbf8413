// Stand-in for a library result holder, merged under one name: gRPC's PickResult (the picked
// subchannel, ScheduleHelper in this app, and the headers and tracer it goes with), and a Play
// services pending result's value (value, which ResultCallback gets).
package unnamed;

public final class Result {
    public final ScheduleHelper scheduleHelper;
    public final Metadata metadata;
    public final ResultWithMeta tracer;
    public final Object value;

    public Result(ScheduleHelper scheduleHelper, Metadata metadata, ResultWithMeta tracer, Object value) {
        this.scheduleHelper = scheduleHelper;
        this.metadata = metadata;
        this.tracer = tracer;
        this.value = value;
    }

    /** PickResult.withSubchannel: the subchannel with the tracer for its call. */
    public static Result of(ScheduleHelper subchannel, ResultWithMeta tracer) {
        return new Result(subchannel, tracer.metadata, tracer, null);
    }

    @Override
    public String toString() {
        return "PickResult{subchannel=" + scheduleHelper + ", tracer=" + tracer + ", value=" + value + '}';
    }
}
