// Stand-in for Google datatransport's SQLiteEventStore, which is also its
// synchronization guard: runCriticalSection runs a critical section under the store's lock; a
// section that fails is reported as SynchronizationException.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.concurrent.Callable;

public class SQLiteEventStore {
    public final Object lock = new Object();

    public Object runCriticalSection(Callable section) {
        synchronized (lock) {
            try {
                return section.call();
            } catch (Exception e) {
                // Wraps section failures; the library throws this only on lock timeout.
                throw new SynchronizationException("Error in critical section", e);
            }
        }
    }
}
