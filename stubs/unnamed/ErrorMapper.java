package unnamed;

import java.util.HashMap;

/**
 * Stand-in for a FlutterFire plugin's error mapping: a task's exception as the Pigeon error
 * (AuthException, the FlutterError stand-in) sent back to Dart.
 */
public final class ErrorMapper {
    public static final HashMap cache = new HashMap();

    public static AuthException toChannelError(Exception exception) {
        if (exception instanceof AuthException) {
            return (AuthException) exception;
        }
        if (exception == null) {
            return new AuthException("unknown", "An unknown error occurred", null);
        }
        if (exception instanceof FirestoreException) {
            return new AuthException(((FirestoreException) exception).code.name().toLowerCase(java.util.Locale.ROOT),
                    exception.getMessage(), null);
        }
        return new AuthException("unknown", exception.getMessage(), null);
    }

    /** cloud_firestore's error details for Dart: the code (as "permission-denied") and the message. */
    public static HashMap toMap(FirestoreException exception) {
        HashMap details = new HashMap();
        details.put("code", exception.code.name().toLowerCase(java.util.Locale.ROOT).replace('_', '-'));
        details.put("message", exception.getMessage());
        return details;
    }
}
