package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class Utf8CodecTest {
    // "a", U+00E9, U+20AC and U+1F600: one to four bytes each (RFC 3629).
    static final String TEXT = "a\u00e9\u20ac\ud83d\ude00";
    static final byte[] UTF8 = {0x61, (byte) 0xc3, (byte) 0xa9, (byte) 0xe2, (byte) 0x82, (byte) 0xac,
            (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x80};

    @Test
    public void bothKindsEncodeAndDecodeUtf8AndRejectMalformedInput() throws Exception {
        for (int kind = 0; kind < 2; kind++) {
            Utf8Codec codec = new Utf8Codec(kind);
            byte[] buffer = new byte[12];
            assertEquals(11, codec.encodeUtf8(TEXT, buffer, 1, 11));
            assertArrayEquals(UTF8, Arrays.copyOfRange(buffer, 1, 11));
            assertEquals(TEXT, codec.decodeUtf8(buffer, 1, 10));
            // Overlong form, encoded surrogate, truncated sequence.
            for (byte[] bad : new byte[][] {{(byte) 0xc0, (byte) 0x80}, {(byte) 0xed, (byte) 0xa0, (byte) 0x80},
                    {0x61, (byte) 0xe2, (byte) 0x82}}) {
                assertThrows(InvalidUtf8Exception.class, () -> codec.decodeUtf8(bad, 0, bad.length));
            }
            assertThrows(UnpairedSurrogateException.class, () -> codec.encodeUtf8("a\ud800b", new byte[8], 0, 8));
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> codec.encodeUtf8("\u20ac", new byte[2], 0, 2));
        }
    }
}
