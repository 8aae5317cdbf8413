// Stand-in for Google datatransport's CCT BatchedLogRequest: the log requests of one upload.
package unnamed;

import java.util.List;

public class LogRequest {
    public final List logRequests;

    public LogRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}
