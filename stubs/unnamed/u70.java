// Stand-in for the setUp of firebase_core's Pigeon FirebaseAppHostApi (library fragment u70): a sets
// the api as the handler of the host API's channels on a messenger, or clears them for null. With no
// Dart side here, nothing is kept.
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

public final class u70 {
    private u70() {
    }

    public static void a(String prefix, BinaryMessenger messenger, v70 api) {
    }
}
