// Stand-in for Guava's Splitter: how the pieces are kept (trimmed of whitespace, empty ones left
// out, at most limit pieces, the last holding the rest).
package unnamed;

public final class TextSplitter {
    public final boolean omitEmptyStrings;
    public final boolean trimResults;
    public final int limit;

    public TextSplitter(boolean omitEmptyStrings, boolean trimResults, int limit) {
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimResults = trimResults;
        // The limit is not checked here, while Guava's Splitter.limit throws
        // IllegalArgumentException for a limit of zero or less.
        this.limit = limit;
    }
}
