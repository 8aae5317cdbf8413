// Stand-in for AndroidX ProfileInstaller's profile compression (shortened to Compression in this
// app): the compression's name and its streams.
package unnamed;

public interface Compression {
    String compressionName();

    java.io.InputStream openGzipInput(FileInput input) throws java.io.IOException;

    java.io.OutputStream openGzipOutput(OutputSink sink) throws java.io.IOException;
}
