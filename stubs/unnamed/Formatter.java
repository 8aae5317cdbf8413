// Stand-in for the string-building helper the shrinker outlined: the parts appended to the builder.
package unnamed;

public final class Formatter {
    private Formatter() {
    }

    public static String join(StringBuilder builder, String first, String separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }
}
