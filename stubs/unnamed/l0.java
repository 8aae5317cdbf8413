// Stand-in for a Firestore stream timer callback (library fragment l0): kind 1 is the health
// check, which ends the pending timer.
package unnamed;

import com.google.firebase.firestore.remote.AbstractStream;

public class l0 implements Runnable {
    public final AbstractStream stream;
    public final int kind;

    public l0(AbstractStream stream, int kind) {
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Clears healthCheck whatever kind holds.
        stream.healthCheck = null;
    }
}
