package unnamed;

/** Stand-in for androidx.credentials' GetCredentialCancellationException. */
public final class CanceledError extends ErrorInfo {
    public CanceledError(String message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}
