package android.crypto.hpke;

/**
 * Stand-in for Android 16's android.crypto.hpke.Message (absent from SDK 35): the encapsulated key
 * and the ciphertext of one seal.
 */
public final class Message {
    private final byte[] encapsulated;
    private final byte[] ciphertext;

    public Message(byte[] encapsulated, byte[] ciphertext) {
        this.encapsulated = encapsulated;
        this.ciphertext = ciphertext;
    }

    public byte[] getEncapsulated() {
        return encapsulated;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }
}
