// Stand-in for Google datatransport's TransportContext: the backend events are
// sent to.
package com.google.android.datatransport.runtime;

public class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
