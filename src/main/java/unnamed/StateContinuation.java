package unnamed;

/**
 * Continuation для suspend-вызова {@code ba3.v}.
 * <p>
 * Поля:
 *  label    — состояние автомата ожидания
 *  result   — результат текущего шага
 *  state, job, sink, started — локальные значения, сохраняемые между шагами
 *
 * @see up
 */
public final class StateContinuation extends up {

    public boolean started;

    public oh job;

    public Object result;

    public int label;

    public sa0 state;

    public sd sink;

    public StateContinuation(tp completion) {
        super(completion);
    }


    /**
     * Возобновляет выполнение {@code ba3.v} с результатом предыдущего шага.
     */
    @Override
    public final Object invokeSuspend(Object outcome) {

        // сохраняем результат предыдущего шага
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;

        return ba3.v(null, null, false, this);
    }
}
