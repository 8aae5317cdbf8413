package unnamed;

/**
 * Thrown when exact alarms are not permitted.
 */
public final class ExactAlarmException extends RuntimeException {

    /**
     * Error code.
     */
    public final String code;

    public ExactAlarmException() {
        super("Exact alarms are not permitted");
        this.code = "exact_alarms_not_permitted";
    }
}
