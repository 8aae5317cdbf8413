/*
 * Stateless static helpers for int and long ranges, plus one WorkManager key helper.
 */
package unnamed;

/** Ranges of ints. */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** The ints from start up to end, end left out. */
    public static IndexRange until(int start, int end) {
        // The last value is end - 1, so until(0, 3) covers 0, 1 and 2, while until(5, 5) has a
        // last value of 4, below its first value of 5.
        return new IndexRange(start, end - 1, 1);
    }

    /** The value kept within min..max, as Kotlin's coerceIn does. */
    public static int clamp(int value, int min, int max) {
        // An empty range throws before any comparison. Example: clamp(12, 0, 10) is 10, clamp(-3,
        // 0, 10) is 0, and clamp(7, 0, 10) is 7.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        return value < min ? min : (value > max ? max : value);
    }

    /** The value kept within min..max (Kotlin's coerceIn for longs). */
    public static long coerceIn(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        return value < min ? min : (value > max ? max : value);
    }

    /** A work spec's generational id: its id and generation (WorkManager's generationalId). */
    public static androidx.work.impl.model.WorkGenerationalId keyOf(androidx.work.impl.model.WorkSpec spec) {
        return androidx.work.impl.model.WorkSpecKt.generationalId(spec);
    }
}
