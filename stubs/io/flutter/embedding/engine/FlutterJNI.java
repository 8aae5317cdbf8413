// Stand-in for the Flutter engine's native bridge: no Dart VM runs here, so replies are recorded.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterJNI {
    public final Map<Integer, ByteBuffer> responses = new HashMap<>();
    public boolean attached = true;

    public boolean isAttached() {
        return attached;
    }

    public FlutterJNI spawn(String entrypointFunctionName, String pathToEntrypointFunction, String initialRoute,
            List<String> entrypointArgs, long engineId) {
        // Every argument is ignored here; FlutterJNI's spawn starts a new engine at the given
        // entrypoint.
        return new FlutterJNI();
    }

    /** Warms up the engine's font manager; there are no fonts to load here. */
    public void prefetchDefaultFontManager() {
    }

    public void invokePlatformMessageEmptyResponseCallback(int responseId) {
        responses.put(responseId, null);
    }

    public void invokePlatformMessageResponseCallback(int responseId, ByteBuffer message, int position) {
        responses.put(responseId, message);
    }
}
