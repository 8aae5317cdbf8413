// Stand-in for the realtime database's connection RequestResultCallback: the server's answer to
// one request, as a map.
package unnamed;

import java.util.Map;

public interface CompletionListener {
    void onComplete(Map results);
}
