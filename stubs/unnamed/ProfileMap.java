package unnamed;

import java.util.HashMap;

/** Stand-in for the provider profile of Firebase Auth's AdditionalUserInfo (a JSON object as a map). */
public final class ProfileMap extends HashMap<String, Object> {
}
