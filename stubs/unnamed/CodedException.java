// Stand-in for FirebaseAuthException (named CodedException in this app): an auth failure with its
// error code, such as "ERROR_UNAUTHORIZED_DOMAIN".
package unnamed;

public class CodedException extends Exception {
    public final String code;

    public CodedException(String code, String message) {
        super(message);
        this.code = code;
    }
}
