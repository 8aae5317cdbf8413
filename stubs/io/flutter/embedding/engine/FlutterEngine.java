// Stand-in for the Flutter engine: holds the Dart executor (channels by name), the platform views,
// the engine's lifecycle listeners, its two platform views controllers and its restoration channel.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.HashSet;

public class FlutterEngine {
    /** Told before the engine restarts and before it is destroyed. */
    public interface EngineLifecycleListener {
        void onEngineWillDestroy();

        void onPreEngineRestart();
    }

    /** The restoration channel: restorationData holds the framework's restoration data, null when cleared. */
    public static final class RestorationChannel {
        public byte[] restorationData;
    }

    public final Context context;
    public final DartExecutor dartExecutor = new DartExecutor();
    public final PlatformViewsController platformViewsController;
    public final PlatformViewsController platformViewsController2 = new PlatformViewsController();
    public final HashSet engineLifecycleListeners = new HashSet();
    public final RestorationChannel restorationChannel = new RestorationChannel();

    /**
     * Nothing is loaded or started here; Flutter's engine constructor loads the native library and
     * attaches to it.
     */
    public FlutterEngine(Context context) {
        this(context, null);
    }

    public FlutterEngine(Context context, PlatformViewsController platformViewsController) {
        this.context = context;
        this.platformViewsController = platformViewsController != null ? platformViewsController : new PlatformViewsController();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }
}
