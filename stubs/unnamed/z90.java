// Stand-in for Firebase's FirebaseOptions (library fragment z90): a Firebase project's settings as
// the app was initialised with them. a apiKey, b applicationId, c databaseUrl, d gaTrackingId,
// e gcmSenderId, f storageBucket, h projectId.
package unnamed;

public final class z90 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String h;

    public z90(String a, String b, String c, String d, String e, String f, String h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
    }
}
