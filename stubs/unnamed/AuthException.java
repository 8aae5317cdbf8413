// Stand-in for the firebase_auth Flutter plugin's Pigeon FlutterError (library fragment): an
// error sent back to Dart with a code, a message and optional details.
package unnamed;

public class AuthException extends RuntimeException {
    public final String code;
    public final Object details;

    public AuthException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
