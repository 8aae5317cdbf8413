// Stand-in for AndroidX core's picture-in-picture UI state value (absent from the served core 1.9):
// its flags, and the Kotlin companion the compat code touches.
package unnamed;

public final class PipUiInfo {
    public static final Companion Companion = new Companion();

    public final int flags;

    public PipUiInfo(int flags) {
        this.flags = flags;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
