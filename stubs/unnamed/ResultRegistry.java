// Stand-in for AndroidX Activity's ActivityResultRegistry as this app's renamed copy has it: request
// codes to keys, the registered callbacks, results waiting for a callback (parsed, and as the raw
// ActivityResult in the bundle) and the launched keys. startRequest delivers a raw result for a
// request code: parsed by the key's contract to its callback when one is registered and the key was
// launched, otherwise kept in the bundle.
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class ResultRegistry {
    public final HashMap keysByRequest = new HashMap();
    public final HashMap callbacks = new HashMap();
    public final Bundle pendingBundle = new Bundle();
    public final LinkedHashMap pendingResults = new LinkedHashMap();
    public final ArrayList launched = new ArrayList();

    public boolean startRequest(int requestCode, int resultCode, Intent data) {
        String key = (String) keysByRequest.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = (CallbackEntry) callbacks.get(key);
        if (entry != null && entry.callback != null && launched.contains(key)) {
            launched.remove(key);
            entry.callback.onActivityResult(entry.contract.parseResult(resultCode, data));
        } else {
            pendingResults.remove(key);
            pendingBundle.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    public void unregister(String key) {
        launched.remove(key);
        callbacks.remove(key);
        pendingResults.remove(key);
        pendingBundle.remove(key);
        // This stub drops the key's request-code mapping even when the key was launched; AndroidX
        // keeps that mapping while a launch is in flight, so the result can still be delivered.
        keysByRequest.values().remove(key);
    }
}
