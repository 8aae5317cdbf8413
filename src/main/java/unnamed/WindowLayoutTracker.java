/*
 * Receives window layout updates from the extensions library, translates each into the
 * androidx.window form, caches the newest one and forwards it to registered listeners. One lock
 * guards both the cached value and the listener set, so publishing and adding listeners never
 * interleave.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.ExtensionsWindowLayoutInfoAdapter;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker implements androidx.core.util.Consumer, Consumer {
    public final Context context;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;
    /**
     * Null until the first layout is published.
     */
    public androidx.window.layout.WindowLayoutInfo latestInfo;

    public WindowLayoutTracker(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        listeners = new LinkedHashSet();
    }

    public final void publishLayout(WindowLayoutInfo windowLayoutInfo) {
        windowLayoutInfo.getClass();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            latestInfo = ExtensionsWindowLayoutInfoAdapter.INSTANCE.translate$window_release(context, windowLayoutInfo);
            Iterator it = listeners.iterator();
            while (true) {
                if (it.hasNext()) {
                    ((androidx.core.util.Consumer) it.next()).accept(latestInfo);
                } else {
                    return;
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void accept(Object obj) {
        publishLayout((WindowLayoutInfo) obj);
    }

    public final void addListener(androidx.core.util.Consumer listener) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A new listener at once receives the cached layout, if there is one, so it learns the
            // current state without waiting for the next change.
            if (latestInfo != null) {
                listener.accept(latestInfo);
            }
            listeners.add(listener);
        } finally {
            reentrantLock.unlock();
        }
    }
}
