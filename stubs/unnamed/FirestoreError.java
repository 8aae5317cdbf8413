// Stand-in for Cloud Firestore's FirebaseFirestoreException (renamed in this app): a failure with
// its code.
package unnamed;

public class FirestoreError extends Exception {
    public final FirestoreErrorCode code;

    public FirestoreError(String message, FirestoreErrorCode code) {
        super(message);
        this.code = code;
    }
}
