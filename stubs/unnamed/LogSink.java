// Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback diagnostic side (shortened to
// LogSink in this app).
package unnamed;

public interface LogSink {
    void logDiagnostic();
}
