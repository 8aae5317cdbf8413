/*
 * Implements a WindowBackend that reports no display features. Registering delivers one empty
 * WindowLayoutInfo at once, on the calling thread rather than through the given executor.
 */
package unnamed;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.WindowBackend;

import java.util.Collections;
import java.util.concurrent.Executor;

public final class EmptyLayoutBackend implements WindowBackend {
    @Override
    public final void registerLayoutChangeCallback(Context context, Executor runner, Consumer callback) {
        callback.accept(new WindowLayoutInfo(Collections.emptyList()));
    }

    /**
     * Nothing is kept at registration, so there is nothing to remove.
     */
    @Override
    public final void unregisterLayoutChangeCallback(Consumer callbackConsumer) {
    }
}
