package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionError;
import org.maplibre.android.offline.OfflineRegionStatus;
import org.maplibre.android.snapshotter.MapSnapshotter;

public class TaskDispatchRunnableMapLibreTest {
    @Test
    public void theMapLibreKindsHandEachPostedResultToItsCallback() {
        List<Object> heard = new ArrayList<>();
        MapSnapshotter snapshotter = new MapSnapshotter();
        snapshotter.errorHandler = error -> heard.add("snapshot " + error);
        OfflineRegion.OfflineRegionObserver observer = new OfflineRegion.OfflineRegionObserver() {
            @Override
            public void onStatusChanged(OfflineRegionStatus status) {
                heard.add(status);
            }

            @Override
            public void onError(OfflineRegionError error) {
                heard.add(error);
            }
        };
        OfflineRegionError error = new OfflineRegionError();
        OfflineRegionStatus status = new OfflineRegionStatus();
        new TaskDispatchRunnable(0, snapshotter, "no style").run();
        new TaskDispatchRunnable(2, (OfflineManager.MergeOfflineRegionsCallback) e -> heard.add("merge " + e), "bad db").run();
        new TaskDispatchRunnable(3, new OfflineManager(), (OfflineManager.GetOfflineRegionCallback) () -> heard.add("not found")).run();
        new TaskDispatchRunnable(4, new OfflineRegion(), (OfflineRegion.OfflineRegionDeleteCallback) () -> heard.add("deleted")).run();
        new TaskDispatchRunnable(5, new OfflineRegion(), (OfflineRegion.OfflineRegionInvalidateCallback) () -> heard.add("invalidated")).run();
        new TaskDispatchRunnable(6, observer, error).run();
        new TaskDispatchRunnable(7, observer, status).run();
        new TaskDispatchRunnable(8, (OfflineRegion.OfflineRegionUpdateMetadataCallback) e -> heard.add("metadata " + e), "too big").run();
        assertEquals(Arrays.asList("snapshot no style", "merge bad db", "not found", "deleted", "invalidated", error, status,
                "metadata too big"), heard);
    }
}
