package unnamed;

/** Stand-in for FlutterFire Auth's FlutterFirebaseAuthPluginException: a code, message and details. */
public final class AuthPluginException extends RuntimeException {
    public final String code;
    public final Object details;

    public AuthPluginException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
