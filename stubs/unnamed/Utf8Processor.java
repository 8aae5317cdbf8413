package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for protobuf-lite's Utf8.Processor (package-private there): encodes a string to UTF-8
 * into a byte range and decodes a byte range, rejecting malformed UTF-8.
 */
public abstract class Utf8Processor {
    /** Writes str's UTF-8 bytes from offset within length bytes; returns the end position. */
    public abstract int encodeUtf8(String str, byte[] buffer, int offset, int length);

    public abstract String decodeUtf8(byte[] buffer, int offset, int length) throws InvalidProtocolBufferException;
}
