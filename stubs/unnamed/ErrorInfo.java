package unnamed;

/** Stand-in for androidx.credentials' GetCredentialException: a typed credential error. */
public class ErrorInfo extends Exception {
    public final String type;

    public ErrorInfo(String type, String message) {
        super(message);
        this.type = type;
    }
}
