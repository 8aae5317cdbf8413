// Stand-in for a FlutterEngine made by a FlutterEngineGroup (EngineGroup.createEngine): its Dart
// executor, navigation channel and native bridge, the lifecycle listeners (the same set as
// engineLifecycleListeners), and
// the group that made it. Each engine moves ENGINE_ID on by one; ENGINE_ID is the id of the next
// engine, which a spawn passes on.
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.HashSet;

public final class EngineInstance extends FlutterEngine {
    public static long ENGINE_ID;

    public final FlutterJNI jni;
    public final DartExecutor executor;
    public final NavigationChannel navigation;
    public final HashSet lifecycleListeners;
    public final boolean automaticallyRegisterPlugins;
    public final boolean waitForRestorationData;
    public final EngineGroup group;

    public EngineInstance(Context context, FlutterJNI jni, PlatformViewsController platformViewsController, boolean automaticallyRegisterPlugins, boolean waitForRestorationData, EngineGroup group) {
        super(context, platformViewsController);
        synchronized (EngineInstance.class) {
            ENGINE_ID++;
        }
        this.jni = jni != null ? jni : new FlutterJNI();
        this.executor = getDartExecutor();
        this.navigation = new NavigationChannel(executor);
        this.lifecycleListeners = engineLifecycleListeners;
        this.automaticallyRegisterPlugins = automaticallyRegisterPlugins;
        this.waitForRestorationData = waitForRestorationData;
        this.group = group;
    }
}
