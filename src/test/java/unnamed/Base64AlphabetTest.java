/*
 * Checks that the standard Base64 table has 64 entries, with its uppercase, lowercase, digit, '+'
 * and '/' runs starting at the RFC 4648 offsets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64AlphabetTest {
    @Test
    public void standardAlphabetFollowsRfc4648() {
        byte[] alphabet = Base64Alphabet.STANDARD_ALPHABET;
        assertEquals(64, alphabet.length);
        assertEquals('A', alphabet[0]);
        assertEquals('a', alphabet[26]);
        assertEquals('0', alphabet[52]);
        assertEquals('+', alphabet[62]);
        assertEquals('/', alphabet[63]);
    }
}
