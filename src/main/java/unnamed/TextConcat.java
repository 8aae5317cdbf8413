/*
 * String-building helpers, each a single concatenation of fixed words with a number or a text.
 */
package unnamed;

/** Joining a number or a text with fixed words, as Kotlin's string templates do. */
public final class TextConcat {
    private TextConcat() {
    }

    /** prefix followed by the number, e.g. (3, "size: ") gives "size: 3". */
    public static String concatNumber(int number, String prefix) {
        return prefix + number;
    }

    /** The number between two texts, e.g. (2, "calls ", " spots") gives "calls 2 spots". */
    public static String numberBetween(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** A text between two others. */
    public static String textBetween(String prefix, String text, String suffix) {
        // A null text or word prints as "null", as Java string concatenation does.
        return prefix + text + suffix;
    }
}
