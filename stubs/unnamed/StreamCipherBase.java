package unnamed;

/**
 * Stands in for Tink's InsecureNonceChaCha20Base (package-private there): keeps the 256-bit key as
 * eight little-endian words and the initial block counter; a subclass builds the initial state for
 * a nonce.
 */
public abstract class StreamCipherBase {
    public final int[] key;
    public final int initialCounter;

    public StreamCipherBase(int initialCounter, byte[] key) {
        // A wrong key length throws IllegalArgumentException here, where Tink throws the checked
        // InvalidKeyException.
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        this.key = ChaChaMath.toIntArray(key);
        this.initialCounter = initialCounter;
    }

    /** The 16-word ChaCha20 state for this counter and nonce (nonce as little-endian words). */
    public abstract int[] initState(int counter, int[] nonce);

    /** The nonce length in bytes. */
    public abstract int getNonceSize();
}
