// Stand-in for the setUp of firebase_core's Pigeon FirebaseCoreHostApi (library fragment q80): a sets
// the api as the handler of the host API's channels on a messenger, or clears them for null. With no
// Dart side here, nothing is kept.
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

public final class q80 {
    private q80() {
    }

    public static void a(String prefix, BinaryMessenger messenger, r80 api) {
    }
}
