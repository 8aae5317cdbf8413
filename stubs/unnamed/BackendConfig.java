// Stand-in for Google datatransport's CctTransportBackend settings: the read timeout and the JSON
// encoder of log requests.
package unnamed;

public class BackendConfig {
    public final int readTimeoutMs;
    public final EncoderHolder encoderHolder;

    public BackendConfig(int readTimeoutMs, EncoderHolder encoderHolder) {
        this.readTimeoutMs = readTimeoutMs;
        this.encoderHolder = encoderHolder;
    }
}
