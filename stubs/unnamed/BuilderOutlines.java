// Stand-in for a string-building helper the shrinker outlined: a number between a leading and a
// following text, in a builder the caller goes on appending to.
package unnamed;

public final class BuilderOutlines {
    private BuilderOutlines() {
    }

    public static StringBuilder surround(int value, String before, String after) {
        StringBuilder builder = new StringBuilder(before);
        builder.append(value);
        builder.append(after);
        return builder;
    }
}
