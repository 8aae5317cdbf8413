package unnamed;

import java.util.Arrays;

/** Stand-in for Tink's SecretBytes: key material handed out as a copy. */
public final class SecretBytes {
    private final byte[] bytes;

    public SecretBytes(byte[] bytes) {
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * Tink asks for a SecretKeyAccess token to read the bytes; this stub hands them out without
     * one.
     */
    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    public int size() {
        return bytes.length;
    }
}
