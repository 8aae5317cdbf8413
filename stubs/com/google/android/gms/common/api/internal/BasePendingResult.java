// Stand-in for Play services' BasePendingResult (play-services-base): holds an API call's result
// once it is set, tells the status listeners, and can be failed with a Status while not yet ready.
// A result set after the first one is released, not kept.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    private final Object lock = new Object();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private volatile R result;

    protected abstract R createFailedResult(Status status);

    public final boolean isReady() {
        return result != null;
    }

    public final void setResult(R result) {
        List<StatusListener> listeners;
        Status status;
        synchronized (lock) {
            // A result after the first is released here, while Play services' setResult throws
            // IllegalStateException instead.
            if (isReady()) {
                releaseResult(result);
                return;
            }
            status = result.getStatus();
            this.result = result;
            listeners = new ArrayList<>(statusListeners);
            statusListeners.clear();
        }
        for (StatusListener listener : listeners) {
            listener.onComplete(status);
        }
    }

    public final void forceFailureUnlessReady(Status status) {
        synchronized (lock) {
            if (isReady()) {
                return;
            }
        }
        setResult(createFailedResult(status));
    }

    @Override
    public final void addStatusListener(StatusListener listener) {
        synchronized (lock) {
            if (!isReady()) {
                statusListeners.add(listener);
                return;
            }
        }
        listener.onComplete(result.getStatus());
    }

    /** The result once set, else null. */
    public final R getResultIfReady() {
        synchronized (lock) {
            return result;
        }
    }

    /** Frees a result that holds resources (a Releasable); other results need nothing. */
    public static void releaseResult(Result result) {
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }
}
