// Stand-in for a library item handler (renamed in this app): handles one item in a mode.
package unnamed;

public interface OfferHandler {
    void handle(Object item, int mode);
}
