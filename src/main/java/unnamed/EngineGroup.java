/*
 * Creates Flutter engines that share one loaded Dart bundle. The constructor makes sure the engine
 * loader is initialized. The first engine is built from scratch and runs its entrypoint, and every
 * later engine is spawned from the first engine's native handle. Each created engine is kept in
 * the engines list with a cleanup listener attached, and spawning needs the first engine in that
 * list to still be attached.
 */
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.List;

public final class EngineGroup {

    public final ArrayList engines = new ArrayList();

    /**
     * Skipped when the shared loader is already initialized, so a second group reuses the earlier
     * setup.
     */
    public EngineGroup(Context context, String[] args) {
        EngineLoader loader = (EngineLoader) Injector.instance().loader;
        if (!loader.initialized) {
            loader.startInitialization(context.getApplicationContext());
            loader.ensureInitializationComplete(context.getApplicationContext(), args);
        }
    }

    public final EngineInstance createEngine(EngineOptions engineOptions) {
        Context context = engineOptions.context;
        DartEntrypoint entryPoint = engineOptions.entrypoint;
        String initialRoute = engineOptions.initialRoute;
        List dartArgs = engineOptions.dartEntrypointArgs;
        PlatformViewsController platformViewsController = new PlatformViewsController();
        boolean automaticallyRegisterPlugins = engineOptions.automaticallyRegisterPlugins;
        boolean waitForRestorationData = engineOptions.waitForRestorationData;
        // With no entrypoint given, the default is the main function of the loaded bundle, which
        // needs the loader's app info to exist.
        if (entryPoint == null) {
            EngineLoader loader = (EngineLoader) Injector.instance().loader;
            if (!loader.initialized) {
                Errors.assertionFailed("DartEntrypoints can only be created once a FlutterEngine is created.");
                return null;
            }
            entryPoint = new DartEntrypoint(loader.appInfo.bundlePath, "main");
        }
        ArrayList arrayList = this.engines;
        EngineInstance flutterEngine;
        if (arrayList.size() == 0) {
            flutterEngine = new EngineInstance(context, null, platformViewsController, automaticallyRegisterPlugins, waitForRestorationData, this);
            // The initial route is sent before the entrypoint is executed.
            if (initialRoute != null) {
                flutterEngine.navigation.channel.invokeMethod("setInitialRoute", initialRoute);
            }
            flutterEngine.executor.executeEntrypoint(entryPoint, dartArgs);
        } else {
            EngineInstance firstEngine = (EngineInstance) arrayList.get(0);
            // Spawning always goes through the first engine in the list, and a detached first
            // engine cannot spawn.
            if (!firstEngine.jni.isAttached()) {
                Errors.illegalState("Spawn can only be called on a fully constructed FlutterEngine");
                return null;
            }
            FlutterJNI jni = firstEngine.jni.spawn(entryPoint.functionName, entryPoint.libraryPath, initialRoute, dartArgs, EngineInstance.ENGINE_ID);
            flutterEngine = new EngineInstance(context, jni, platformViewsController, automaticallyRegisterPlugins, waitForRestorationData, null);
        }
        arrayList.add(flutterEngine);
        flutterEngine.lifecycleListeners.add(new EngineCleanupListener(this, flutterEngine));
        return flutterEngine;
    }
}
