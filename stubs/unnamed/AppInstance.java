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

    /** The application context, set when the app is initialised (FirebaseApp.initializeApp). */
    public volatile android.content.Context context;
    /** FirebaseApp's check that the app was not deleted; the app here is never deleted. */
    public void checkActive() {
    }

    /** FirebaseApp.getInstance(name): only the default app exists here. */
    public static AppInstance forName(String name) {
        if (DEFAULT.name.equals(name)) {
            return DEFAULT;
        }
        throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist. ");
    }

    /** FirebaseApp.get: the app's component of the type; Firebase Auth's is the one kept here. */
    public Object get(Class type) {
        checkActive();
        if (type == AuthComponent.class || type == com.google.firebase.auth.FirebaseAuth.class) {
            return com.google.firebase.auth.FirebaseAuth.getInstance(this);
        }
        throw new IllegalArgumentException("No component of type " + type.getName());
    }
}
