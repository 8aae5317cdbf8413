// Stand-in for firebase_core's Pigeon PigeonFirebaseOptions (library fragment wp): built from the
// options in Pigeon's field order; nothing here reads them, so they are not kept.
package unnamed;

public final class wp {
    public wp(String apiKey, String appId, String messagingSenderId, String projectId, String authDomain,
              String databaseURL, String storageBucket, String measurementId, String trackingId,
              String deepLinkURLScheme, String androidClientId, String iosClientId, String iosBundleId,
              String appGroupId) {
    }
}
