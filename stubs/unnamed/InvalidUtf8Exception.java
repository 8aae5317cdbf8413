package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for protobuf-lite's InvalidProtocolBufferException.invalidUtf8() (package-private
 * there): the same exception type and message.
 */
public final class InvalidUtf8Exception extends InvalidProtocolBufferException {
    public InvalidUtf8Exception(String message) {
        super(message);
    }

    public static InvalidUtf8Exception invalidUtf8() {
        // Gives this subclass, while protobuf's invalidUtf8() makes a plain
        // InvalidProtocolBufferException; a catch of the base type takes both.
        return new InvalidUtf8Exception("Protocol message had invalid UTF-8.");
    }
}
