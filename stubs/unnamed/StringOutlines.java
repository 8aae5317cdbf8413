// Stand-in for the string-building helper the shrinker outlined: a text and a number appended to
// the builder.
package unnamed;

public final class StringOutlines {
    private StringOutlines() {
    }

    public static String appendToString(StringBuilder builder, String text, int value) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }
}
