// Stand-in for FirebaseApp (renamed in this app): the one default app the Firebase stand-ins belong
// to.
package unnamed;

public final class AppInstance {
    private static final AppInstance DEFAULT = new AppInstance("[DEFAULT]");
    public final String name;

    private AppInstance(String name) {
        this.name = name;
    }

    public static AppInstance getDefault() {
        return DEFAULT;
    }
}
