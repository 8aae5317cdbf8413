/*
 * Collects text from a series of byte chunks. Each chunk is decoded with a per-thread
 * CharsetDecoder and appended to a StringBuilder. toResult wraps the joined text in a
 * DecodedValue, and a chunk that fails to decode is rejected with false.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;

public final class Utf8StringDecoder implements ChunkAccumulator {
    /**
     * Kept per thread because a CharsetDecoder holds state and must not be shared across threads.
     */
    public static final DecoderThreadLocal DECODER = new DecoderThreadLocal(1);
    public StringBuilder accumulator = new StringBuilder();

    static {
        new DecoderThreadLocal(2);
    }

    @Override
    public final boolean append(byte[] bytes) {
        String str;
        // The convenience decode call resets the decoder and treats the buffer as complete input,
        // so no decoder state carries from one chunk to the next.
        ByteBuffer wrap = ByteBuffer.wrap(bytes);
        try {
            str = ((CharsetDecoder) DECODER.get()).decode(wrap).toString();
        } catch (CharacterCodingException unused) {
            str = null;
        }
        // A rejected chunk adds nothing, so earlier text stays intact and the caller decides
        // whether to go on.
        if (str == null) {
            return false;
        }
        this.accumulator.append(str);
        return true;
    }

    @Override
    public final DecodedValue toResult() {
        // The builder is not cleared, so toResult can be called repeatedly, and later appends
        // extend the text it returns.
        String text = this.accumulator.toString();
        DecodedValue decodedValue = new DecodedValue(6);
        decodedValue.text = text;
        return decodedValue;
    }
}
