// Stand-in for Cloud Firestore's AbstractStream (renamed in this app) as far as its reconnect backoff
// goes: inhibitBackoff makes the next reconnect start at once.
package unnamed;

public final class BackoffStream {
    public boolean backoffInhibited;

    public void inhibitBackoff() {
        this.backoffInhibited = true;
    }
}
