// Stand-in for the stream AndroidX ProfileInstaller writes a profile to (shortened to OutputSink
// in this app).
package unnamed;

public abstract class OutputSink extends java.io.OutputStream {
}
