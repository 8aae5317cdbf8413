// Stand-in for MapLibre's OfflineManager (the renderer's offline store is not available here):
// the callback types the app names, and the error path of mergeOfflineRegions.
package org.maplibre.android.offline;

public final class OfflineManager {
    /** Told when a file-source job (clear, invalidate, pack or reset the store, set a cache size) ends. */
    public interface FileSourceCallback {
        void onSuccess();
    }

    /** Told how merging a second offline database ended. */
    public interface MergeOfflineRegionsCallback {
        void onError(String error);
    }

    /** Told how looking up one offline region by id ended. */
    public interface GetOfflineRegionCallback {
        void onRegionNotFound();
    }

    /** The posted error of a merge: hands the message to the merge callback. */
    public static void b(MergeOfflineRegionsCallback callback, String error) {
        callback.onError(error);
    }
}
