// Stand-in for FlutterFire core's FlutterFirebasePlugin: a Firebase Flutter plugin, told when
// Firebase core is initialised again.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;

public interface FlutterFirebasePlugin {
    Task<Void> didReinitializeFirebaseCore();
}
