// Stand-in for Firestore's AbstractStream: state, backoff, the health-check timer handle and the
// async queue that runs its timers.
package com.google.firebase.firestore.remote;

import com.google.firebase.firestore.util.AsyncQueue;

public class AbstractStream {
    public Stream.State state;
    public final Backoff backoff = new Backoff();
    public Object healthCheck;
    public AsyncQueue workerQueue;

    /** The reconnect backoff; reset() clears it after a successful open. */
    public static final class Backoff {
        public int attempts;

        public void reset() {
            attempts = 0;
        }
    }
}
