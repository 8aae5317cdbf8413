package unnamed;

import java.io.IOException;

/** Stand-in for a library byte source (an InputStream as Guava's ByteStreams reads it). */
public interface SourceStream {
    int read(byte[] buffer, int offset, int length) throws IOException;

    int read() throws IOException;
}
