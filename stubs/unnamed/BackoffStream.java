// Stand-in for Cloud Firestore's AbstractStream (renamed in this app) as far as its reconnect backoff
// goes: inhibitBackoff, which in the library makes the next reconnect start at once; nothing
// reconnects here, so it has nothing to do.
package unnamed;

public final class BackoffStream {
    public void inhibitBackoff() {
    }
}
