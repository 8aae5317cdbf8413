package unnamed;

public abstract class ResultStatusMap {
    public static final int[] kth;

    static {
        int[] kth1 = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];
        kth = kth1;
        try {
            kth1[3] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            kth1[4] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            kth1[2] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            kth1[5] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            kth1[6] = 5;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            kth1[0] = 6;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            kth1[1] = 7;
        } catch (final NoSuchFieldError ignored) {
        }
    }
}
