// Stand-in for Play services' PendingResult (play-services-base): the result of an API call that
// arrives later; status listeners hear when it completes.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public interface StatusListener {
        void onComplete(Status status);
    }

    public abstract void addStatusListener(StatusListener listener);
}
