package unnamed;

import java.util.HashMap;

/** Stand-in for FlutterFire Auth's credential cache: credentials handed to Dart, by native id. */
public final class CredentialCache {
    public static final HashMap credentials = new HashMap();

    private CredentialCache() {
    }
}
