/*
 * Checks the initial block state that ChaChaCipherEngine builds from the key, counter and nonce.
 * The third constructor argument selects the extended form. With 12-byte nonces, the key fills
 * words 4 to 11, the counter word 12 and the nonce words 13 to 15. With 24-byte nonces, the first
 * 16 nonce bytes derive a subkey that fills words 4 to 11, the counter takes words 12 and 13, and
 * the last 8 bytes fill words 14 and 15.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ChaChaCipherEngineTest {
    static byte[] key() {
        byte[] key = new byte[32];
        // The key bytes run 0 to 31 in order, so its little-endian words read 0x03020100 and so
        // on.
        for (int i = 0; i < 32; i++) {
            key[i] = (byte) i;
        }
        return key;
    }

    @Test
    public void chaCha20StateFollowsRfc8439AndXChaCha20TakesTheHChaCha20Subkey() {
        // RFC 8439 section 2.3.2: key 00..1f, nonce 00:00:00:09:00:00:00:4a:00:00:00:00, counter 1.
        ChaChaCipherEngine engine = new ChaChaCipherEngine(key(), 1, 0);
        int[] nonce = ChaChaMath.toIntArray(new byte[] {0, 0, 0, 9, 0, 0, 0, 0x4a, 0, 0, 0, 0});
        assertArrayEquals(new int[] {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574,
                0x03020100, 0x07060504, 0x0b0a0908, 0x0f0e0d0c, 0x13121110, 0x17161514, 0x1b1a1918, 0x1f1e1d1c,
                0x00000001, 0x09000000, 0x4a000000, 0x00000000}, engine.initState(1, nonce));
        assertEquals(12, engine.getNonceSize());
        // A 12-byte nonce is three words, so six words are rejected.
        assertThrows(IllegalArgumentException.class, () -> engine.initState(1, new int[6]));

        // draft-irtf-cfrg-xchacha-03 section 2.2.1: HChaCha20 of key 00..1f and
        // nonce 00:00:00:09:00:00:00:4a:00:00:00:00:31:41:59:27 is 82413b42 27b27bfe ... 26d3ecdc
        // (bytes; little-endian words below); the last 8 nonce bytes follow the counter.
        ChaChaCipherEngine xEngine = new ChaChaCipherEngine(key(), 0, 1);
        int[] xNonce = ChaChaMath.toIntArray(new byte[] {0, 0, 0, 9, 0, 0, 0, 0x4a, 0, 0, 0, 0, 0x31, 0x41, 0x59, 0x27,
                1, 2, 3, 4, 5, 6, 7, 8});
        int[] state = xEngine.initState(7, xNonce);
        assertArrayEquals(new int[] {0x423b4182, 0xfe7bb227, 0x50420ed3, 0x737d878a,
                0xd5e4f9a0, 0x53a8748a, 0x13c42ec1, 0xdcecd326}, java.util.Arrays.copyOfRange(state, 4, 12));
        assertArrayEquals(new int[] {7, 0, 0x04030201, 0x08070605}, java.util.Arrays.copyOfRange(state, 12, 16));
        assertEquals(24, xEngine.getNonceSize());
        // The extended form needs six nonce words, so three are rejected.
        assertThrows(IllegalArgumentException.class, () -> xEngine.initState(0, new int[3]));
    }
}
