// Stand-in for the Flutter embedding's FlutterEngineGroup listener: an engine about to be destroyed
// leaves its group.
package unnamed;

public final class EngineCleanupListener implements vb0 {
    public final EngineGroup group;
    public final EngineInstance engine;

    public EngineCleanupListener(EngineGroup group, EngineInstance engine) {
        this.group = group;
        this.engine = engine;
    }

    @Override
    public void a() {
        group.engines.remove(engine);
    }

    @Override
    public void b() {
    }
}
