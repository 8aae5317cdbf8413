/*
 * Completes a TaskCompletionSource when run, choosing how to complete it by the mode integer.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.HashMap;

public final class ResultRunnable implements Runnable {
  public final int mode;
  public final TaskCompletionSource taskSource;

  public ResultRunnable(int mode, TaskCompletionSource taskSource) {
    this.mode = mode;
    this.taskSource = taskSource;
  }

  /**
   * Mode 0 completes with an empty HashMap and mode 1 with null; any other mode hands the source
   * to FlutterFirebasePluginRegistry.didReinitializeFirebaseCore.
   */
  public final void run() {
    int id = mode;
    TaskCompletionSource taskCompletionSource = taskSource;
    switch (id) {
      case 0:
          HashMap dynamicLinks = DynamicLinksPlugin.registry;
          // A failure while setting the result goes into setException on the same source rather
          // than being thrown to whoever called run.
          try {
            taskCompletionSource.setResult(new HashMap());
          } catch (Exception e) {
            taskCompletionSource.setException(e);
          }
          break;
      case 1:
          HashMap styles = StylesPlugin.registry;
          try {
            // The source is typed for Void, so null is the only result it can carry.
            taskCompletionSource.setResult((Void) null);
          } catch (Exception e) {
            taskCompletionSource.setException(e);
          }
          break;
      default:
          // This branch completes nothing itself; it passes the source on, and
          // didReinitializeFirebaseCore decides how it completes.
          FlutterFirebasePluginRegistry.didReinitializeFirebaseCore(taskCompletionSource);
          break;
    }
  }
}
