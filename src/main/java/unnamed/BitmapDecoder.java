package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Abstraction for decoding a ByteBuffer to a Bitmap.
 */
public interface BitmapDecoder {
    /**
     * Decodes the buffer's contents into a bitmap as the options direct.
     */
    Bitmap decode(ByteBuffer buffer, DecodeOptions options);
}
