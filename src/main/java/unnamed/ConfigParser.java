/*
 * Turns a parsed config object into a backend name, accepting only known values, so callers can
 * treat null as no usable choice.
 */
package unnamed;

import java.util.Set;

import org.json.JSONObject;

/**
 * Reads the app config ("/config/app.json" on the CDN, or the Firestore document "config/app"): its
 * "backend" names the backend shops should use, "cf" or "firebase".
 */
public final class ConfigParser {
    /** The backends the config may name. */
    public static final Set SCHEMA_KEYS = SetUtils.of(new String[]{"cf", "firebase"});

    private ConfigParser() {
    }

    /** The configured backend, or null when there is no config or it names none of SCHEMA_KEYS. */
    public static String parse(JSONObject config) {
        if (config == null) {
            return null;
        }
        // With a null fallback, optString gives null for a missing key; a present non-string value
        // comes back as text, such as "1" for 1, which then fails the set check.
        String backend = config.optString("backend", null);
        return backend != null && SCHEMA_KEYS.contains(backend) ? backend : null;
    }
}
