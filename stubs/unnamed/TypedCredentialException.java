package unnamed;

/** Stand-in for androidx.credentials' GetPublicKeyCredentialDomException: a DOM error with a message. */
public final class TypedCredentialException extends Exception {
    public final DomExceptionType domError;

    public TypedCredentialException(DomExceptionType domError, String message) {
        super(message);
        this.domError = domError;
    }
}
