// Stand-in for Cloud Firestore's PipelineSnapshot (renamed in this app): the rows and when the
// pipeline ran.
package unnamed;

import java.util.List;

public final class PipelineSnapshot {
    public final List results;
    public final TimestampValue executionTime;

    public PipelineSnapshot(List results, TimestampValue executionTime) {
        this.results = results;
        this.executionTime = executionTime;
    }
}
