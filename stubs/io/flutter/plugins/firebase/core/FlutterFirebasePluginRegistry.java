// Stand-in for FlutterFire core's FlutterFirebasePluginRegistry (part of the Flutter stand-in): the
// re-initialisation step that tells the registered Firebase plugins that Firebase core started
// again. No plugin is ever registered here, so that step has nothing to wait for.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class FlutterFirebasePluginRegistry {
    private FlutterFirebasePluginRegistry() {
    }

    /**
     * Completes source with null, or with the failure if that throws. With no registered plugins
     * there is nothing to wait for, so it completes at once on the calling thread.
     */
    public static void didReinitializeFirebaseCore(TaskCompletionSource source) {
        try {
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
