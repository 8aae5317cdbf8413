// Stand-in for the Firebase server-timestamp marker (FieldValue.serverTimestamp(), renamed in this
// app): a field set to TIMESTAMP is stored as the time of the write.
package unnamed;

public final class ServerValues {
    public static final Object TIMESTAMP = new Object() {
        @Override
        public String toString() {
            return "ServerValues.TIMESTAMP";
        }
    };

    private ServerValues() {
    }
}
