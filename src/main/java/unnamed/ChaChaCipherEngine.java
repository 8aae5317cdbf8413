/*
 * Builds the 16-word initial ChaCha block state for either ChaCha20 or XChaCha20 through the
 * initState and getNonceSize overrides of StreamCipherBase. The variant field picks both the nonce
 * length accepted, counted in 32-bit words, and the nonce size reported in bytes. A nonce of the
 * wrong length is rejected through ExhaustedIterators.fail.
 */
package unnamed;

public final class ChaChaCipherEngine extends StreamCipherBase {
    // 0 selects ChaCha20 with a 96-bit nonce, any other value XChaCha20 with a 192-bit nonce
    public final int variant;

    public ChaChaCipherEngine(byte[] key, int initialCounter, int variant) {
        super(initialCounter, key);
        this.variant = variant;
    }

    @Override
    public final int[] initState(int counter, int[] nonce) {
        int[] state;
        switch (this.variant) {
            case 0:
                // The nonce arrives as 32-bit words, so 3 words is 96 bits. The message converts
                // words to bits by shifting left 5 (times 32): a 2-word nonce reports as 64 bits.
                if (nonce.length == 3) {
                    state = new int[16];
                    int[] keyWords = (int[]) this.key;
                    int[] constants = ChaChaMath.SIGMA;
                    // Standard ChaCha layout: the constant words first, then eight key words, the
                    // block counter in word 12 and the three nonce words in words 13 to 15.
                    System.arraycopy(constants, 0, state, 0, constants.length);
                    System.arraycopy(keyWords, 0, state, constants.length, 8);
                    state[12] = counter;
                    System.arraycopy(nonce, 0, state, 13, nonce.length);
                    break;
                } else {
                    ExhaustedIterators.fail("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", new Object[]{nonce.length << 5});
                    // Reached only if fail returns instead of throwing, in which case the caller
                    // gets null.
                    return null;
                }
            default:
                if (nonce.length == 6) {
                    state = new int[16];
                    // The subkey comes from the key and the 192-bit nonce. Then, as in XChaCha20,
                    // word 13 is zero and the last two nonce words fill words 14 and 15, giving
                    // the inner ChaCha20 a zero-padded 96-bit nonce.
                    int[] subkey = ChaChaMath.deriveSubkey((int[]) this.key, nonce);
                    int[] constants = ChaChaMath.SIGMA;
                    System.arraycopy(constants, 0, state, 0, constants.length);
                    System.arraycopy(subkey, 0, state, constants.length, 8);
                    state[12] = counter;
                    state[13] = 0;
                    state[14] = nonce[4];
                    state[15] = nonce[5];
                    break;
                } else {
                    ExhaustedIterators.fail("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", new Object[]{nonce.length << 5});
                    return null;
                }
        }
        return state;
    }

    @Override
    public final int getNonceSize() {
        switch (this.variant) {
            case 0:
                return 12;
            default:
                return 24;
        }
    }
}
