// Stand-in for the realtime database's OutstandingGet: a pending "get" request and the callback
// its result goes to.
package unnamed;

import java.util.Map;

public final class RequestEntry {
    public final Map request;
    public final ResultCallback callback;

    public RequestEntry(Map request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(Map results);
    }
}
