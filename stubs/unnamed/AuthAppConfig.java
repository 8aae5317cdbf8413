// Stand-in for the firebase_auth Flutter plugin's Pigeon message AuthPigeonFirebaseApp (library
// fragment): which Firebase app a call from Dart is for, and the tenant to use.
package unnamed;

public class AuthAppConfig {
    /** The Firebase app's name. */
    public final String app;
    /** The tenant id, or null. */
    public final String authSetting;

    public AuthAppConfig(String app, String authSetting) {
        this.app = app;
        this.authSetting = authSetting;
    }
}
