// Stand-in for the Flutter embedding's FlutterLoader: startInitialization finds the app bundle
// (flutter_assets), ensureInitializationComplete marks the loader initialised (the engine's arguments
// it is given are not kept). No native library is loaded here.
package unnamed;

import android.content.Context;

public final class EngineLoader {
    /** Where the app's Dart bundle lies. */
    public static final class AppInfo {
        public final String bundlePath;

        public AppInfo(String bundlePath) {
            this.bundlePath = bundlePath;
        }
    }

    public volatile boolean initialized;
    public Context applicationContext;
    public AppInfo appInfo;

    /**
     * Neither method checks the thread here, while Flutter's FlutterLoader throws when either runs
     * off the main thread.
     */
    public synchronized void startInitialization(Context applicationContext) {
        if (this.applicationContext != null) {
            return;
        }
        this.applicationContext = applicationContext;
        this.appInfo = new AppInfo("flutter_assets");
    }

    public synchronized void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (initialized) {
            return;
        }
        if (this.applicationContext == null) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
        initialized = true;
    }
}
