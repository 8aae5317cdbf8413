package unnamed;

import android.content.Context;

import java.util.Collections;

public final class EmptyLayoutBackend implements LayoutBackend {
    @Override
    public final void initialize(Context context, CallbackRunner runner, ValueConsumer callback) {
        // Reports an empty feature list at once; dispose has nothing to release.
        callback.accept(new LayoutInfo(Collections.emptyList()));
    }

    @Override
    public final void dispose(ValueConsumer callbackConsumer) {
    }
}
