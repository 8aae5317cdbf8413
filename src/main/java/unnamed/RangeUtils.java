package unnamed;

/** Ranges of ints. */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** The ints from start up to end, end left out. */
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end - 1, 1);
    }
}
