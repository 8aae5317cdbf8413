package unnamed;

/** Stand-in for androidx.credentials' GetCredentialUnknownException. */
public final class UnknownCredentialError extends ErrorInfo {
    public UnknownCredentialError(String message) {
        super("android.credentials.GetCredentialException.TYPE_UNKNOWN", message);
    }
}
