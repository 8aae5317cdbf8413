package unnamed;

/**
 * Continuation для suspend-вызова {@code ChannelFlows.emitAll}.
 * <p>
 * Поля:
 *  label    — состояние автомата ожидания
 *  result   — результат текущего шага
 *  collector, iterator, channel, consume — локальные значения, сохраняемые между шагами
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
     * Возобновляет выполнение {@code ChannelFlows.emitAll} с результатом предыдущего шага.
     */
    @Override
    public final Object invokeSuspend(Object outcome) {

        // сохраняем результат предыдущего шага
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;

        return ChannelFlows.emitAll(null, null, false, this);
    }
}
