// Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback result side: a result code and its
// detail.
package unnamed;

public interface DiagnosticsCallback {
    void onResultCode(int code, Object detail);
}
