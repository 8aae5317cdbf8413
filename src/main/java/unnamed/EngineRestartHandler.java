package unnamed;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashSet;

/**
 * Lifecycle listener of a {@link FlutterEngine}.
 * <p>
 * Before the engine restarts, it tells the registered listeners and prepares the engine's
 * controllers.
 */
public final class EngineRestartHandler implements FlutterEngine.EngineLifecycleListener {

    /**
     * The engine this handler watches.
     */
    public final FlutterEngine engine;

    public EngineRestartHandler(FlutterEngine engine) {
        this.engine = engine;
    }


    /**
     * Does nothing.
     */
    @Override
    public final void onEngineWillDestroy() {
    }


    /**
     * Called before the engine restarts.
     */
    @Override
    public final void onPreEngineRestart() {
        // Tell the registered listeners
        for (FlutterEngine.EngineLifecycleListener listener : (HashSet<FlutterEngine.EngineLifecycleListener>) engine.engineLifecycleListeners) {
            listener.onPreEngineRestart();
        }

        engine.platformViewsController.onPreEngineRestart();

        engine.platformViewsController2.onPreEngineRestart();

        // Clear the saved restoration data
        engine.restorationChannel.restorationData = null;
    }
}
