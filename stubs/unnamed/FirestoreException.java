package unnamed;

/** Stand-in for Cloud Firestore's FirebaseFirestoreException: a failure with its code. */
public class FirestoreException extends Exception {
    public final ErrorCode code;

    public FirestoreException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }
}
