// Stand-in for the cloud_firestore plugin's host API object (renamed in this app): which Firestore
// instance a call is for, by app name.
package unnamed;

public final class FirestoreHostApi {
    public final String appName;

    public FirestoreHostApi(String appName) {
        this.appName = appName;
    }
}
