// Stand-in for the Flutter embedding's DartExecutor.DartEntrypoint: the Dart function to run, in
// which library (null for the bundle's main library), from which app bundle.
package unnamed;

public final class DartEntrypoint {
    public final String bundlePath;
    public final String libraryPath;
    public final String functionName;

    public DartEntrypoint(String bundlePath, String functionName) {
        this(bundlePath, null, functionName);
    }

    public DartEntrypoint(String bundlePath, String libraryPath, String functionName) {
        this.bundlePath = bundlePath;
        this.libraryPath = libraryPath;
        this.functionName = functionName;
    }

    @Override
    public String toString() {
        return "DartEntrypoint( bundle path: " + bundlePath + ", function: " + functionName + " )";
    }
}
