package unnamed;

/** Stand-in for androidx.credentials' GetCredentialInterruptedException. */
public final class InterruptedError extends ErrorInfo {
    public InterruptedError(String message) {
        super("android.credentials.GetCredentialException.TYPE_INTERRUPTED", message);
    }
}
