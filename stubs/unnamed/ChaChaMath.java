package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stands in for Tink's ChaCha20Util (package-private there): the ChaCha20 constants and the
 * HChaCha20 subkey derivation of XChaCha20 (draft-irtf-cfrg-xchacha, section 2.2).
 */
public final class ChaChaMath {
    /** "expand 32-byte k" as four little-endian words. */
    public static final int[] SIGMA = toIntArray(new byte[] {
            'e', 'x', 'p', 'a', 'n', 'd', ' ', '3', '2', '-', 'b', 'y', 't', 'e', ' ', 'k'});

    private ChaChaMath() {
    }

    public static int[] toIntArray(byte[] input) {
        java.nio.IntBuffer buffer = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[buffer.remaining()];
        buffer.get(words);
        return words;
    }

    /** HChaCha20 of the key and the first 128 bits of the nonce: 8 words of subkey. */
    public static int[] deriveSubkey(int[] key, int[] nonce) {
        int[] x = new int[16];
        System.arraycopy(SIGMA, 0, x, 0, SIGMA.length);
        System.arraycopy(key, 0, x, SIGMA.length, 8);
        x[12] = nonce[0];
        x[13] = nonce[1];
        x[14] = nonce[2];
        x[15] = nonce[3];
        for (int i = 0; i < 10; i++) {
            quarterRound(x, 0, 4, 8, 12);
            quarterRound(x, 1, 5, 9, 13);
            quarterRound(x, 2, 6, 10, 14);
            quarterRound(x, 3, 7, 11, 15);
            quarterRound(x, 0, 5, 10, 15);
            quarterRound(x, 1, 6, 11, 12);
            quarterRound(x, 2, 7, 8, 13);
            quarterRound(x, 3, 4, 9, 14);
        }
        int[] subkey = new int[8];
        System.arraycopy(x, 0, subkey, 0, 4);
        System.arraycopy(x, 12, subkey, 4, 4);
        return subkey;
    }

    private static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }
}
