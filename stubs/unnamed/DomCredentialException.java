package unnamed;

/** Stand-in for androidx.credentials' CreatePublicKeyCredentialDomException. */
public final class DomCredentialException extends Exception {
    public final String type;

    /**
     * Takes the type as a plain string, where androidx.credentials takes a DomError.
     */
    public DomCredentialException(String message, String type) {
        super(message);
        this.type = type;
    }
}
