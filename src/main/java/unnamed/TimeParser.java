/*
 * Parsing helpers that turn NumberFormatException into null or false, so callers test the result
 * instead of catching.
 */
package unnamed;

/** Reading numbers from text, as Kotlin's toLongOrNull does. */
public final class TimeParser {
    private TimeParser() {
    }

    /** The decimal number the whole text spells, or null when it spells none. */
    public static Long toLongOrNull(String text) {
        try {
            // Only an optional sign and decimal digits are accepted. Spaces, a decimal point or a
            // value past the long range give null; for example, " 12" gives null.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the text spells a double that Double.parseDouble reads (Kotlin's toDoubleOrNull screen). */
    public static boolean looksLikeDouble(String text) {
        try {
            // parseDouble trims surrounding whitespace and accepts forms such as "1e3", "NaN" and
            // "Infinity", all of which count as true.
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The decimal int the whole text spells, or null when it spells none (Kotlin's toIntOrNull). */
    public static Integer toIntOrNull(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
