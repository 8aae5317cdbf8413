// Stand-in for Google datatransport's TransportContext (shortened to Offer in this app): the backend
// a batch of log events goes to.
package unnamed;

public class Offer {
    public final String backendName;

    public Offer(String backendName) {
        this.backendName = backendName;
    }
}
