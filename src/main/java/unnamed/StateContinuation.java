package unnamed;

/**
 * Continuation of the suspend call {@code ChannelFlows.emitAll}.
 * <p>
 * Fields:
 *  label    — the state of the waiting state machine
 *  result   — the current step's result
 *  collector, iterator, channel, consume — locals kept between steps
 *
 * @see BaseContinuation
 */
public final class StateContinuation extends BaseContinuation {

    public boolean consume;

    public ChannelIterator iterator;

    public Object result;

    public int label;

    public Collector collector;

    public Channel channel;

    public StateContinuation(CoroutineContinuation completion) {
        super(completion);
    }


    /**
     * Resumes {@code ChannelFlows.emitAll} with the previous step's result.
     */
    @Override
    public final Object invokeSuspend(Object outcome) {

        // keep the previous step's result
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;

        return ChannelFlows.emitAll(null, null, false, this);
    }
}
