// Stand-in for the file stream AndroidX ProfileInstaller reads a profile from (shortened to
// FileInput in this app).
package unnamed;

public abstract class FileInput extends java.io.InputStream {
}
