package unnamed;

public abstract class LifecycleSwitchMap {
    /**
     * Switch labels: ON_START 1, ON_STOP 2, ON_DESTROY 3, others 0; any constant missing at
     * runtime is skipped.
     */
    public static final int[] $SwitchMap$unnamed$tz0;

    static {
        int[] is = new int[tz0.values().length];
        try {
            is[tz0.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[tz0.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[tz0.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$tz0 = is;
    }
}
