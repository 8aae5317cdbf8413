package unnamed;

/** Stand-in for Play services' ApiException: a failure with its status code. */
public class StatusCodeException extends Exception {
    public final int statusCode;

    public StatusCodeException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
