// Stand-in for the Flutter embedding's FlutterEngine.EngineLifecycleListener (shortened to vb0 in
// this app): a() is onEngineWillDestroy, b() is onPreEngineRestart.
package unnamed;

public interface vb0 {
    void a();

    void b();
}
