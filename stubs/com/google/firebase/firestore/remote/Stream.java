// Stand-in for Firestore's Stream, as far as its state enum goes.
package com.google.firebase.firestore.remote;

public interface Stream {
    enum State {
        /**
         * Open is the only state here; Firestore's Stream.State also has Initial, Starting,
         * Healthy, Error and Backoff.
         */
        Open
    }
}
