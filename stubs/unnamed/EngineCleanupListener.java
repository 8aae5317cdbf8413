// Stand-in for the Flutter embedding's FlutterEngineGroup listener: an engine about to be destroyed
// leaves its group.
package unnamed;

import io.flutter.embedding.engine.FlutterEngine;

public final class EngineCleanupListener implements FlutterEngine.EngineLifecycleListener {
    public final EngineGroup group;
    public final EngineInstance engine;

    public EngineCleanupListener(EngineGroup group, EngineInstance engine) {
        this.group = group;
        this.engine = engine;
    }

    @Override
    public void onEngineWillDestroy() {
        group.engines.remove(engine);
    }

    @Override
    public void onPreEngineRestart() {
    }
}
