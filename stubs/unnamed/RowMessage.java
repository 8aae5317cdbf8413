// Stand-in for the cloud_firestore plugin's PipelineResult message (renamed in this app).
package unnamed;

import java.util.Map;

public final class RowMessage {
    public String path;
    public Long readTime;
    public Long updateTime;
    public Map data;
}
