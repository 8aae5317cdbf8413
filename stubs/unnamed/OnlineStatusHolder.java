// Stand-in for Cloud Firestore's OnlineStateTracker (renamed in this app): the client's online state,
// kept as an int (1 unknown, 2 online, 3 offline).
package unnamed;

public final class OnlineStatusHolder {
    public int state = 1;

    public void setState(int state) {
        this.state = state;
    }
}
