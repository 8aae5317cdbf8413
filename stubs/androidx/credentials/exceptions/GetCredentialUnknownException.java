// Stand-in for AndroidX Credentials' GetCredentialUnknownException.
package androidx.credentials.exceptions;

public class GetCredentialUnknownException extends Exception {
    public GetCredentialUnknownException(String message) {
        super(message);
    }
}
