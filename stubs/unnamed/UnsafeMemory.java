package unnamed;

/**
 * Stands in for protobuf-lite's UnsafeUtil.putByte(byte[], long, byte) (package-private there). The
 * index is an array index, as protobuf's own byte-array put takes it; a plain array store does the
 * same job.
 */
public final class UnsafeMemory {
    private UnsafeMemory() {
    }

    public static void putByte(byte[] target, long index, byte value) {
        // Unlike protobuf's unchecked Unsafe write, this array store throws on an out-of-range
        // index.
        target[(int) index] = value;
    }
}
