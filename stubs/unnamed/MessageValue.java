// Stand-in for Firestore's Blob (shortened to MessageValue in this app): bytes stored as a value.
package unnamed;

public class MessageValue {
    public final byte[] bytes;

    public MessageValue(byte[] bytes) {
        this.bytes = bytes;
    }
}
