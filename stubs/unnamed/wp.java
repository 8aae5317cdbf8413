// Stand-in for firebase_core's Pigeon PigeonFirebaseOptions (library fragment wp): the options as
// they are sent to Dart, in Pigeon's field order.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class wp {
    public final String apiKey;
    public final String appId;
    public final String messagingSenderId;
    public final String projectId;
    public final String authDomain;
    public final String databaseURL;
    public final String storageBucket;
    public final String measurementId;
    public final String trackingId;
    public final String deepLinkURLScheme;
    public final String androidClientId;
    public final String iosClientId;
    public final String iosBundleId;
    public final String appGroupId;

    public wp(String apiKey, String appId, String messagingSenderId, String projectId, String authDomain,
              String databaseURL, String storageBucket, String measurementId, String trackingId,
              String deepLinkURLScheme, String androidClientId, String iosClientId, String iosBundleId,
              String appGroupId) {
        this.apiKey = apiKey;
        this.appId = appId;
        this.messagingSenderId = messagingSenderId;
        this.projectId = projectId;
        this.authDomain = authDomain;
        this.databaseURL = databaseURL;
        this.storageBucket = storageBucket;
        this.measurementId = measurementId;
        this.trackingId = trackingId;
        this.deepLinkURLScheme = deepLinkURLScheme;
        this.androidClientId = androidClientId;
        this.iosClientId = iosClientId;
        this.iosBundleId = iosBundleId;
        this.appGroupId = appGroupId;
    }

    /** The list Pigeon's codec writes. */
    public ArrayList<Object> toList() {
        return new ArrayList<>(Arrays.asList(apiKey, appId, messagingSenderId, projectId, authDomain, databaseURL,
                storageBucket, measurementId, trackingId, deepLinkURLScheme, androidClientId, iosClientId,
                iosBundleId, appGroupId));
    }
}
