package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the library's per-thread UTF-8 coders (a CharsetDecoder or CharsetEncoder is not
 * thread-safe, so each thread gets its own). Kind 1 is a decoder, kind 2 an encoder; both report
 * malformed input instead of replacing it.
 */
public final class DecoderThreadLocal extends ThreadLocal {
    public final int kind;

    public DecoderThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 1:
                return StandardCharsets.UTF_8.newDecoder();
            default:
                return StandardCharsets.UTF_8.newEncoder();
        }
    }
}
