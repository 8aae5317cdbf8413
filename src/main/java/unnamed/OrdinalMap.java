/*
 * Holds a table sized to ArgumentUtils.allValues() that maps seven fixed positions to the numbers
 * 1 to 7.
 */
package unnamed;

public abstract class OrdinalMap {
    public static final int[] ordinals;

    static {
        // Positions not assigned below stay 0. The NoSuchFieldError handlers let initialisation
        // continue past any assignment that raises that error.
        ordinals = new int[ArgumentUtils.allValues().length];
        try {
            ordinals[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
