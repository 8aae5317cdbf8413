package unnamed;

/**
 * Исключение: точные будильники (exact alarms) не разрешены.
 *
 * @see RuntimeException
 */
public final class ExactAlarmException extends RuntimeException {

    /**
     * Код ошибки.
     */
    public final String code;

    public ExactAlarmException() {
        super("Exact alarms are not permitted");
        this.code = "exact_alarms_not_permitted";
    }
}
