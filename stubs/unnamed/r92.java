// Stand-in for Google datatransport's SynchronizationException (library fragment r92): a critical
// section could not take the store's lock.
package unnamed;

public class r92 extends RuntimeException {
    public r92(String message, Throwable cause) {
        super(message, cause);
    }
}
