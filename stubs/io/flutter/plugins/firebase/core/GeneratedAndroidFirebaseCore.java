// Stand-in for firebase_core's Pigeon-generated GeneratedAndroidFirebaseCore: the host APIs
// FirebaseCoreHostApi and FirebaseAppHostApi, each with the prefix of its message channels and its
// setUp, and PigeonFirebaseOptions. setUp sets the api as the handler of the host API's channels on
// a messenger, or clears them for null; with no Dart side here, nothing is kept.
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BinaryMessenger;

public final class GeneratedAndroidFirebaseCore {
    private GeneratedAndroidFirebaseCore() {
    }

    public interface FirebaseCoreHostApi {
        String CHANNEL_PREFIX = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi";

        static void setUp(String prefix, BinaryMessenger messenger, FirebaseCoreHostApi api) {
        }
    }

    public interface FirebaseAppHostApi {
        String CHANNEL_PREFIX = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi";

        static void setUp(String prefix, BinaryMessenger messenger, FirebaseAppHostApi api) {
        }
    }

    /** Built from the options in Pigeon's field order; nothing here reads them, so they are not kept. */
    public static final class PigeonFirebaseOptions {
        public PigeonFirebaseOptions(String apiKey, String appId, String messagingSenderId, String projectId,
                                     String authDomain, String databaseURL, String storageBucket,
                                     String measurementId, String trackingId, String deepLinkURLScheme,
                                     String androidClientId, String iosClientId, String iosBundleId,
                                     String appGroupId) {
        }
    }
}
