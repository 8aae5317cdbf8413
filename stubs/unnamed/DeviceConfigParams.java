package unnamed;

/**
 * Stands in for the parameters message that DeviceConfigMessage holds in its config field (which
 * message it is cannot be told from the code). getDefaultInstance() is its default instance.
 */
public final class DeviceConfigParams {
    private static final DeviceConfigParams DEFAULT_INSTANCE = new DeviceConfigParams();

    public static DeviceConfigParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
