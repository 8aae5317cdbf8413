// Stand-in for Firebase encoders' EncodingException: a value could not be encoded.
package unnamed;

public class EncodeException extends RuntimeException {
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
