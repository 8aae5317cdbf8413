package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Utf8StringDecoderTest {
    @Test
    public void chunksOfValidUtf8AccumulateAndMalformedOnesAreRefused() {
        Utf8StringDecoder decoder = new Utf8StringDecoder();
        assertTrue(decoder.append(new byte[] {0x61, (byte) 0xc3, (byte) 0xa9}));
        assertFalse(decoder.append(new byte[] {(byte) 0xc3}));
        assertTrue(decoder.append(new byte[] {(byte) 0xe2, (byte) 0x82, (byte) 0xac}));
        DecodedValue value = decoder.toResult();
        assertEquals(6, value.kind);
        assertEquals("a\u00e9\u20ac", value.text);
    }
}
