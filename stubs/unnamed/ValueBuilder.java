// Stand-in for protobuf-lite's GeneratedMessageLite.Builder as DataStore's serializer reaches it
// (shortened to ValueBuilder in this app): the message under construction is message.
package unnamed;

public class ValueBuilder {
    public Object message;

    public ValueBuilder(Object message) {
        this.message = message;
    }

    /** The plain messages here are changed in place, so there is nothing to copy. */
    public void ensureMutable() {
    }

    public Object build() {
        return message;
    }
}
