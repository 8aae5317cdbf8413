// Stand-in for Play services' cloud messaging request failure (zzt): a request that failed.
package unnamed;

public class RequestException extends Exception {
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
