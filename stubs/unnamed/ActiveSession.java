// Stand-in for the realtime database's websocket frame reader: the frames of one message collected
// until as many as announced have come.
package unnamed;

public final class ActiveSession {
    public final int expectedFrames;
    public final StringBuilder frames = new StringBuilder();
    public int received;

    public ActiveSession(int expectedFrames) {
        this.expectedFrames = expectedFrames;
    }
}
