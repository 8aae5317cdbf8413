/*
 * One varargs helper that appends every part, in order, to a single StringBuilder.
 */
package unnamed;

/** Joining texts end to end, as Kotlin's string templates do. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part appends as "null".
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}
