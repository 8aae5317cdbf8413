/*
 * Carries the no-credential error type.
 */
package unnamed;

/** Stand-in for androidx.credentials' NoCredentialException. */
public final class NoCredentialsError extends ErrorInfo {
    public NoCredentialsError(String message) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message);
    }
}
