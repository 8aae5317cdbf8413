package unnamed;

/**
 * Stands in for the parameters message that DeviceConfigMessage holds in its config field (a
 * shortened name; which message it is cannot be told from the code). w() is its default instance.
 */
public final class dd3 {
    private static final dd3 DEFAULT_INSTANCE = new dd3();

    public static dd3 w() {
        return DEFAULT_INSTANCE;
    }
}
