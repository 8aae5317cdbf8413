/*
 * Static helpers that reproduce Kotlin string functions in Java. Whitespace means Java whitespace
 * or a Unicode space char, searches return -1 when nothing is found, and case-insensitive matching
 * compares both upper and lower forms. split and contains build on indexOfAnyChar, which like
 * regionMatchesAt compares through charsEqual.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Reading and cutting text, as Kotlin's string functions do. */
public final class CharSequenceUtils {
    private CharSequenceUtils() {
    }

    /** Kotlin's whitespace: Java's whitespace and the Unicode space separators (such as no-break space). */
    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        // start and end close in from both ends; for "  " start reaches 2 and end stays 1, so
        // subSequence(2, 2) gives empty text.
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    /** Whether the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        // Empty text has no non-whitespace char, so it counts as blank.
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isBlank, whitespace-only text is not empty here.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Whether the text holds the char. */
    public static boolean contains(CharSequence text, char c) {
        return indexOfAnyChar(text, new char[]{c}, 0, false) >= 0;
    }

    /** Whether the text starts with the prefix. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // With ignoreCase, regionMatches returns false rather than throwing when the prefix is
        // longer than the text.
        return ignoreCase ? text.regionMatches(true, 0, prefix, 0, prefix.length()) : text.startsWith(prefix);
    }

    /** The parts between any of the delimiters, empty parts kept. */
    public static List<String> split(String text, char[] delimiters) {
        ArrayList<String> parts = new ArrayList<>(10);
        int start = 0;
        int index;
        // Each delimiter ends one part, so n delimiters give n + 1 parts: "a,,b" with ',' gives
        // "a", "", "b", and "" gives one empty part.
        while ((index = indexOfAnyChar(text, delimiters, start, false)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + 1;
        }
        parts.add(text.substring(start));
        return parts;
    }

    /** The text before the first delimiter, or the whole text when there is none. */
    public static String substringBefore(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(0, index);
    }

    /** The text after the first delimiter, or the whole text when there is none. */
    public static String substringAfter(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(index + 1);
    }

    /** At most the first n chars of the text. */
    public static String take(int n, String text) {
        // Counts past the end are clamped, so take(5, "ab") is "ab"; only a negative count throws.
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(0, Math.min(n, text.length()));
    }

    /** The index of the first of the chars at or after startIndex, or -1. */
    public static int indexOfAnyChar(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        // A negative startIndex is treated as 0, and a start past the end finds nothing.
        for (int index = Math.max(startIndex, 0); index < text.length(); index++) {
            char c = text.charAt(index);
            for (char candidate : chars) {
                if (charsEqual(candidate, c, ignoreCase)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * The index of the string at or after startIndex, or -1. defaultsMask is Kotlin's
     * default-argument mask: bit 4 leaves ignoreCase at its default, false, and no caller sets it.
     */
    public static int indexOfString(CharSequence text, String string, int startIndex, int defaultsMask) {
        // The search is always case-sensitive; String.indexOf treats a negative startIndex as 0
        // and a start past the end as not found.
        return text.toString().indexOf(string, startIndex);
    }

    /** Whether length chars of text from offset equal those of other from otherOffset. */
    public static boolean regionMatchesAt(CharSequence text, int offset, CharSequence other, int otherOffset,
            int length, boolean ignoreCase) {
        // A range that starts before either text or runs past its end gives false instead of
        // throwing; a length of 0 at a valid offset matches.
        if (otherOffset < 0 || offset < 0 || offset > text.length() - length || otherOffset > other.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!charsEqual(text.charAt(offset + i), other.charAt(otherOffset + i), ignoreCase)) {
                return false;
            }
        }
        return true;
    }

    private static boolean charsEqual(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperA = Character.toUpperCase(a);
        char upperB = Character.toUpperCase(b);
        // Also comparing the lower-case forms of the upper-case forms catches letters whose upper
        // forms differ but whose lower forms agree.
        return upperA == upperB || Character.toLowerCase(upperA) == Character.toLowerCase(upperB);
    }
}
