package unnamed;

/** Stand-in for a library byte-range copier (a function of source, offset and length). */
public interface ByteSlicer {
    byte[] copyBytes(byte[] source, int offset, int length);
}
