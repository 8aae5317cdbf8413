// Stand-in for the Flutter embedding's FlutterInjector: the one loader every engine shares.
package unnamed;

public final class Injector {
    private static Injector instance;

    public final Object loader = new EngineLoader();

    public static synchronized Injector instance() {
        if (instance == null) {
            instance = new Injector();
        }
        return instance;
    }
}
