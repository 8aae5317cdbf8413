// Stand-in for a Firestore stream timer callback (library fragment l0): kind 1 is the health
// check, which ends the pending timer.
package unnamed;

public class l0 implements Runnable {
    public final r0 stream;
    public final int kind;

    public l0(r0 stream, int kind) {
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        stream.a = null;
    }
}
