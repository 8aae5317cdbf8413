package unnamed;

/**
 * Stands in for the library interface Utf8StringDecoder implements: takes input in chunks and
 * gives the value read so far.
 */
public interface ChunkAccumulator {
    /** Takes one chunk; false when the chunk cannot be read. */
    boolean append(byte[] bytes);

    DecodedValue toResult();
}
