// Stand-in for the firebase_dynamic_links Flutter plugin class, as far as its static part goes:
// registry, the plugin's per-app constants handed to Dart (none are kept here).
package unnamed;

import java.util.HashMap;

public final class DynamicLinksPlugin {
    public static final HashMap registry = new HashMap();

    private DynamicLinksPlugin() {
    }
}
