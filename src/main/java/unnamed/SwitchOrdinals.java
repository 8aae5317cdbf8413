package unnamed;

public abstract class SwitchOrdinals {
    public static final int[] ordinals;

    static {
        // Maps positions in MethodToInvoke.values() to case labels 1 to 7; unset positions stay 0. Each
        // store has its own try, so one NoSuchFieldError skips only that mapping.
        int[] iArr = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];
        try {
            iArr[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        ordinals = iArr;
    }
}
