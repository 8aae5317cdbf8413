// Stand-in for the cloud_firestore plugin's PipelineSnapshot message (renamed in this app).
package unnamed;

import java.util.List;

public final class PipelineMessage {
    public List results;
    public Long executionTime;
}
