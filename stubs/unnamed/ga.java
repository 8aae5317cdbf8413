// Stand-in for Google datatransport's TransportContext (library fragment ga): the backend events are
// sent to.
package unnamed;

public class ga {
    public final String backendName;

    public ga(String backendName) {
        this.backendName = backendName;
    }
}
