// Stand-in for firebase_core's Pigeon FirebaseAppHostApi (library fragment v70): i is the prefix of
// its message channels.
package unnamed;

public interface v70 {
    String i = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi";
}
