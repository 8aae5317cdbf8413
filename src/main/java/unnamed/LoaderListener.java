/*
 * Keeps a LiveData bound one-to-one to a LoaderHolder. Construction installs it as the holder's
 * only listener. Gaining an active observer resets the holder's flags, drains its semaphore and
 * starts a load, while losing all active observers only clears started. A lifecycle owner and
 * observer pair can be parked in the pending fields and later re-attached by deliverPending.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class LoaderListener extends MutableLiveData {
    public final LoaderHolder holder;
    public LifecycleOwner pendingKey;
    public Observer pendingValue;

    public LoaderListener(LoaderHolder loader) {
        this.holder = loader;
        // Only one listener per holder is allowed, so a second construction is refused before the
        // holder's field is overwritten.
        if (loader.listener != null) {
            DefaultObjectConstructor.throwIllegalState("There is already a listener registered");
            // fail() does not return
            throw null;
        }
        loader.listener = this;
    }

    @Override // unnamed.ListenerBase
    public final void onActive() {
        this.holder.started = true;
        this.holder.paused = false;
        this.holder.loading = false;
        // Permits left from an earlier load are discarded, so the new load starts with none
        // available.
        this.holder.semaphore.drainPermits();
        this.holder.startLoad();
    }

    @Override // unnamed.ListenerBase
    public final void onInactive() {
        this.holder.started = false;
    }

    @Override // unnamed.ListenerBase
    public final void removeObserver(Observer callback) {
        super.removeObserver(callback);
        this.pendingKey = null;
        this.pendingValue = null;
    }

    public final void deliverPending() {
        LifecycleOwner key = this.pendingKey;
        Observer value = this.pendingValue;
        // Both halves are needed. The observer is removed first so that observe binds it to key
        // afresh instead of clashing with an existing binding to another owner.
        if (key != null && value != null) {
            super.removeObserver(value);
            observe(key, value);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #0");
        sb.append(" : ");
        Class<?> cls = this.holder.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
    }
}
