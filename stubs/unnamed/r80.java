// Stand-in for firebase_core's Pigeon FirebaseCoreHostApi (library fragment r80): k is the prefix of
// its message channels.
package unnamed;

public interface r80 {
    String k = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi";
}
