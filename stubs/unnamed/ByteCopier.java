// Stand-in for the byte-array helpers the merged code implements (shortened to ByteCopier in this
// app).
package unnamed;

public interface ByteCopier {
    byte[] copyRange(byte[] from, int srcBegin, int length);

    byte[] toBytes(Object value);

    Object identity(byte[] buffer);

    int writeTo(ByteCopyable input, int length, Object sink, int srcOffset) throws java.io.IOException;
}
