// Stand-in for protobuf-lite's GeneratedMessageLite.Builder as the Firestore code reaches it
// (shortened to ProtoBuilder in this app): the message under construction is instance.
package unnamed;

public class ProtoBuilder {
    public Object instance;

    public ProtoBuilder(Object instance) {
        this.instance = instance;
    }

    /** The plain messages here are changed in place, so there is nothing to copy. */
    public void copyOnWrite() {
    }

    /**
     * Returns instance itself with no isInitialized check, which protobuf-lite's build makes.
     */
    public Object build() {
        return instance;
    }
}
