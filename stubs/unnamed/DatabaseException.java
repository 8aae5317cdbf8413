// Stand-in for the realtime database's DatabaseException.
package unnamed;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
