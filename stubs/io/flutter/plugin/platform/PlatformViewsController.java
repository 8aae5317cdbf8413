// Stand-in for the Flutter engine's PlatformViewsController: view factories kept by view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewsController {
    public final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewsController getRegistry() {
        return this;
    }

    /** Before the engine restarts the platform views go; no view is ever made here, so none is left. */
    public void onPreEngineRestart() {
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }
}
