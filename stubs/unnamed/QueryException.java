// Stand-in for Firestore's FirestoreException (shortened to QueryException in this app).
package unnamed;

public class QueryException extends Exception {
    public final ErrorCode code;

    public QueryException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }
}
