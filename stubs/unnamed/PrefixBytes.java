// Stand-in for Tink's Bytes (shortened to PrefixBytes in this app): an output prefix, compared by
// content.
package unnamed;

public final class PrefixBytes {
    public final byte[] bytes;

    public PrefixBytes(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PrefixBytes && java.util.Arrays.equals(bytes, ((PrefixBytes) other).bytes);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }
}
