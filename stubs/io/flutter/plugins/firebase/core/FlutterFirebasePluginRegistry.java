// Stand-in for FlutterFire core's FlutterFirebasePluginRegistry (part of the Flutter stand-in): the
// Firebase plugins registered by channel name, and the re-initialisation step that tells each of
// them that Firebase core started again.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FlutterFirebasePluginRegistry {
    private static final Map<String, FlutterFirebasePlugin> registeredPlugins = new LinkedHashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        synchronized (registeredPlugins) {
            registeredPlugins.put(channelName, plugin);
        }
    }

    /**
     * Waits for every registered plugin's re-initialisation, then completes source with null, or
     * with the first failure. It blocks, so it runs on a worker thread.
     */
    public static void didReinitializeFirebaseCore(TaskCompletionSource source) {
        try {
            Map<String, FlutterFirebasePlugin> plugins;
            synchronized (registeredPlugins) {
                plugins = new LinkedHashMap<>(registeredPlugins);
            }
            for (FlutterFirebasePlugin plugin : plugins.values()) {
                Tasks.await(plugin.didReinitializeFirebaseCore());
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    public static Task<Void> didReinitializeFirebaseCore() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(() -> didReinitializeFirebaseCore(source), "FlutterFirebaseReinit").start();
        return source.getTask();
    }
}
