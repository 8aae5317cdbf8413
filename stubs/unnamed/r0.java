// Stand-in for Firestore's AbstractStream (library fragment r0): state, backoff, the health-check
// timer handle and the async queue that runs its timers.
package unnamed;

public class r0 {
    public b62 h;
    public final Backoff l = new Backoff();
    public Object a;
    public o6 f;

    /** The reconnect backoff; a() resets it after a successful open. */
    public static final class Backoff {
        public int attempts;

        public void a() {
            attempts = 0;
        }
    }
}
