// Stand-in for MapLibre's MapSnapshotter (renders a map image off screen; the renderer is not
// available here): the main-thread step that reports a failed snapshot.
package org.maplibre.android.snapshotter;

public final class MapSnapshotter {
    /** Told why a snapshot failed. */
    public interface ErrorHandler {
        void onError(String error);
    }

    public ErrorHandler errorHandler;

    /** The posted failure of a snapshot: the error handler, when set, hears the reason. */
    public static void a(MapSnapshotter snapshotter, String reason) {
        if (snapshotter.errorHandler != null) {
            snapshotter.errorHandler.onError(reason);
        }
    }
}
