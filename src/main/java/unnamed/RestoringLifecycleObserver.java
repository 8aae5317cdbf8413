/*
 * Ties one result callback, registered under key in a ResultRegistry, to a lifecycle. On ON_START
 * it registers the callback and delivers any result that arrived earlier. On ON_STOP it drops only
 * the callback. On ON_DESTROY it unregisters the key from the registry.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RestoringLifecycleObserver implements LifecycleEventObserver {
    public final ActivityResultCallback callback;
    public final ActivityResultContract factory;
    public final String key;
    public final ResultRegistry owner;

    public RestoringLifecycleObserver(ResultRegistry owner, String key, ActivityResultCallback callback, ActivityResultContract factory) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
        this.factory = factory;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ResultRegistry registry = this.owner;
        Map callbacks = registry.callbacks;
        Lifecycle.Event startEvent = Lifecycle.Event.ON_START;
        String str = this.key;
        if (startEvent == event) {
            Bundle bundle = registry.pendingBundle;
            LinkedHashMap pending = registry.pendingResults;
            // The callback is registered before pending results are delivered, so later results
            // can go straight to it.
            callbacks.put(str, new CallbackEntry(this.factory, this.callback));
            // An already parsed pending result is delivered once and then removed, so a later
            // start does not deliver it again.
            if (pending.containsKey(str)) {
                Object obj = pending.get(str);
                pending.remove(str);
                this.callback.onActivityResult(obj);
            }
            // A raw ActivityResult kept in the bundle is parsed through the contract and delivered
            // once. A single start can deliver both a pending result and a stored one.
            ActivityResult record = (ActivityResult) BundleHelper.getParcelable(bundle, str, ActivityResult.class);
            if (record != null) {
                bundle.remove(str);
                this.callback.onActivityResult(this.factory.parseResult(record.getResultCode(), record.getData()));
                return;
            }
            return;
        }
        if (Lifecycle.Event.ON_STOP == event) {
            // Stopping removes only the callback entry and keeps the key registered; only
            // ON_DESTROY calls unregister.
            callbacks.remove(str);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(str);
        }
    }
}
