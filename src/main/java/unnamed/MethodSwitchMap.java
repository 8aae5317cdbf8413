/*
 * Builds a lookup table once, at class load, from ordinals of the protobuf MethodToInvoke enum to
 * local case numbers 1 to 7.
 */
package unnamed;

public abstract class MethodSwitchMap {
    // Maps kind ordinals to the switch cases used by the messages.
    public static final int[] ORDINAL_CASES = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // For example, ordinal 3 maps to case 1 and ordinal 0 maps to case 6; any ordinal not
        // assigned here stays 0.
        try {
            ORDINAL_CASES[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINAL_CASES[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINAL_CASES[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINAL_CASES[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINAL_CASES[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINAL_CASES[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINAL_CASES[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
