/*
 * The same slot-to-case table as ResultStatusMap, but sized from ArgumentUtils.allValues(). Slot 3
 * maps to case 1, 4 to 2, 2 to 3, 5 to 4, 6 to 5, 0 to 6 and 1 to 7, each in its own
 * NoSuchFieldError handler.
 */
package unnamed;

public abstract class ResultStatusMap2 {
    public static final int[] methodCases;

    static {
        methodCases = new int[ArgumentUtils.allValues().length];
        try {
            methodCases[3] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            methodCases[4] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            methodCases[2] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            methodCases[5] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            methodCases[6] = 5;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            methodCases[0] = 6;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            methodCases[1] = 7;
        } catch (final NoSuchFieldError ignored) {
        }
    }
}
