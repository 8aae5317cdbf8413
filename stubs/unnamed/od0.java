// Stand-in for a Flutter engine holder (library fragment od0): f is the engine's native bridge.
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public class od0 {
    public FlutterJNI f;
}
