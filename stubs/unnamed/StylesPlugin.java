// Stand-in for a FlutterFire plugin class (named StylesPlugin in this app), as far as its static
// part goes: registry, the plugin's per-app constants handed to Dart (none are kept here).
package unnamed;

import java.util.HashMap;

public final class StylesPlugin {
    public static final HashMap registry = new HashMap();

    private StylesPlugin() {
    }
}
