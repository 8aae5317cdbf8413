// Stand-in for Google datatransport's CCT HttpRequest: where the batch goes, its API key (or
// null) and the LogRequest payload.
package unnamed;

public class TransportRequest {
    public final Object url;
    public final Object apiKey;
    public final Object payload;

    public TransportRequest(Object url, Object apiKey, Object payload) {
        this.url = url;
        this.apiKey = apiKey;
        this.payload = payload;
    }
}
