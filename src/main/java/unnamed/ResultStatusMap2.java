package unnamed;

public abstract class ResultStatusMap2 {
    public static final int[] kth;

    static {
        int[] klen = new int[ArgumentUtils.allValues().length];
        kth = klen;
        try {
            klen[3] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            klen[4] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            klen[2] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            klen[5] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            klen[6] = 5;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            klen[0] = 6;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            klen[1] = 7;
        } catch (final NoSuchFieldError ignored) {
        }
    }
}
