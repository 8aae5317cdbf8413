// Stand-in for a byte source that writes itself to a stream (shortened to ByteCopyable in this app).
package unnamed;

public interface ByteCopyable {
    void writeBytes(java.io.OutputStream out, int length) throws java.io.IOException;
}
