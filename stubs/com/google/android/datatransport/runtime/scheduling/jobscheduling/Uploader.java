// Stand-in for Google datatransport's Uploader: its context, event store, work scheduler and
// synchronization guard; logAndUpdateState uploads the events of one transport context, here doing
// nothing.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public class Uploader {
    public Object context;
    public Object eventStore;
    public Object workScheduler;
    public Object guard;

    public void logAndUpdateState(TransportContext request, int attempt) {
    }
}
