package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RestoringLifecycleObserver implements LifecycleStateObserver {
    public final ResultCallback callback;
    public final ResultContract factory;
    public final String key;
    public final ResultRegistry owner;

    public RestoringLifecycleObserver(ResultRegistry owner, String key, ResultCallback callback, ResultContract factory) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
        this.factory = factory;
    }

    @Override
    public final void onStateChanged(LifecycleHolder source, LifecycleEvent event) {
        ResultRegistry registry = this.owner;
        Map callbacks = registry.callbacks;
        LifecycleEvent startEvent = LifecycleEvent.ON_START;
        String str = this.key;
        // On start the callback is registered first. A result that arrived while stopped is then
        // delivered once and removed, so it cannot be delivered again.
        if (startEvent == event) {
            Bundle bundle = registry.pendingBundle;
            LinkedHashMap pending = registry.pendingResults;
            callbacks.put(str, new CallbackEntry(this.factory, this.callback));
            if (pending.containsKey(str)) {
                Object obj = pending.get(str);
                pending.remove(str);
                this.callback.onResult(obj);
            }
            // A result saved in the bundle is parsed through the contract and dropped from the
            // bundle. Both sources can fire on the same start.
            ResultRecord record = (ResultRecord) BundleHelper.getParcelable(bundle, str, ResultRecord.class);
            if (record != null) {
                bundle.remove(str);
                this.callback.onResult(this.factory.parseResult(record.data, record.resultCode));
                return;
            }
            return;
        }
        // Stop only detaches the callback, so later results queue up. Destroy unregisters the key
        // entirely.
        if (LifecycleEvent.ON_STOP == event) {
            callbacks.remove(str);
        } else if (LifecycleEvent.ON_DESTROY == event) {
            registry.unregister(str);
        }
    }
}
