/*
 * Describes one settings screen as immutable data: the name reported to Dart, how the intent is
 * addressed, and what it carries. The full constructor stores the values as given, except that a
 * missing extras map becomes an empty one. The mask constructor turns one bit of a Kotlin
 * default-argument mask into the usePackageUri flag. The intent is built from these fields
 * elsewhere, so the fields are read-only after construction.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * One settings screen MainActivity.openKeepAliveSettings may open: a name reported to Dart, an
 * intent action and/or a "package/class" component, whether the intent carries the app's
 * "package:" uri, and extras whose "{app}" and "{label}" are filled in when it opens.
 */
public final class KeepAliveTarget {
    public final String name;
    public final String action;
    public final String component;
    public final boolean usePackageUri;
    public final Map extras;

    public KeepAliveTarget(String name, String action, String component, boolean usePackageUri, Map extras) {
        this.name = name;
        this.action = action;
        this.component = component;
        this.usePackageUri = usePackageUri;
        // Null extras are replaced by the shared empty map, so readers can iterate extras without
        // a null check.
        this.extras = extras != null ? extras : Collections.emptyMap();
    }

    /**
     * Kotlin's default-argument form: bit 8 of mask set means usePackageUri keeps its default
     * (false), so only callers that leave it clear (the battery-optimization dialog, which needs
     * "package:<app>") get the uri; a null extras map is empty.
     */
    public KeepAliveTarget(String name, String action, String component, Map extras, int mask) {
        // Only bit 8 of the mask is read and the other bits are ignored: mask 12 gives 12 & 8 = 8,
        // so usePackageUri is false; mask 4 gives 4 & 8 = 0, so it is true.
        this(name, action, component, (mask & 8) == 0, extras);
    }
}
