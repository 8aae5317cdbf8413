/*
 * Immutable pair of flags. NONE is the shared instance with both off, for a call that neither
 * takes the screen nor wakes it.
 */
package unnamed;

/** How a ringing call gets the vendor's attention: a full-screen intent, a screen wake, or neither. */
public final class CallScreenMode {
    public static final CallScreenMode NONE = new CallScreenMode(false, false);

    public final boolean fullScreen;
    public final boolean wake;

    public CallScreenMode(boolean fullScreen, boolean wake) {
        this.fullScreen = fullScreen;
        this.wake = wake;
    }
}
