// Stand-in for Google datatransport's CCT HttpResponse: status code, redirect location (null
// unless redirected) and the wait the server asks for before the next upload.
package unnamed;

import java.net.URL;

public class BackendResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public BackendResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
