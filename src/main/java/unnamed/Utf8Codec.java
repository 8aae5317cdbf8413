/*
 * Encodes strings to UTF-8 in a byte array and decodes UTF-8 bytes back, using one of two
 * strategies chosen by kind. Kind 0 uses plain array indexing and a hand-written decoder. Any
 * other kind writes through UnsafeMemory.putByte and decodes with the platform charset, then
 * verifies the result. Both encoders return the position just past the last byte written and
 * report lone surrogates with UnpairedSurrogateException; both decoders report malformed input
 * with InvalidUtf8Exception.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class Utf8Codec extends Utf8Processor {
    public final int kind;

    public Utf8Codec(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final int encodeUtf8(String str, byte[] buffer, int offset, int length) {
        switch (this.kind) {

            case 0:
                int length2 = str.length();
                // The writable window runs from offset to offset + length, and end is exclusive.
                int end = length + offset;
                int i = 0;
                // ASCII prefix: one byte per char, stopping at the first non-ASCII char or when
                // the window is full.
                while (i < length2) {
                    int i2 = i + offset;
                    if (i2 >= end) {
                        break;
                    }
                    char c = str.charAt(i);
                    if (c >= 128) {
                        break;
                    }
                    buffer[i2] = (byte) c;
                    i++;
                }
                // Everything was ASCII and fit, so the end position is simply offset plus the char
                // count.
                if (i == length2) {
                    return offset + length2;
                }
                int i3 = offset + i;
                while (i < length2) {
                    char c2 = str.charAt(i);
                    if (c2 < 128 && i3 < end) {
                        buffer[i3] = (byte) c2;
                        i3++;
                    } else if (c2 < 2048 && i3 <= end - 2) {
                        // Two-byte form: 960 is 0x3C0, and the byte cast keeps only 0xC0 plus the
                        // top five bits. Example: 'é' (233) gives 233 >>> 6 = 3, so 0xC3, then
                        // (233 & 63) | 128 = 0xA9.
                        buffer[i3] = (byte) ((c2 >>> 6) | 960);
                        buffer[i3 + 1] = (byte) ((c2 & 63) | 128);
                        i3 += 2;
                    } else if ((c2 >= 55296 && 57343 >= c2) || i3 > end - 3) {
                        if (i3 <= end - 4) {
                            int i4 = i + 1;
                            // A high surrogate as the last char has no partner; the index reported
                            // is i - 1.
                            if (i4 == str.length()) {
                                throw new UnpairedSurrogateException(i - 1, length2);
                            }
                            char c3 = str.charAt(i4);
                            if (Character.isSurrogatePair(c2, c3)) {
                                // The pair becomes one code point above 0xFFFF, written as four
                                // bytes, and i skips over the low surrogate.
                                int codePoint = Character.toCodePoint(c2, c3);
                                buffer[i3] = (byte) ((codePoint >>> 18) | 240);
                                buffer[i3 + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
                                buffer[i3 + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
                                buffer[i3 + 3] = (byte) ((codePoint & 63) | 128);
                                i3 += 4;
                                i = i4;
                            } else {
                                throw new UnpairedSurrogateException(i, length2);
                            }
                        } else {
                            // Out of room: a broken surrogate is reported as such first; otherwise
                            // FatalHandler.throwWriteFailure receives the char and the write
                            // position.
                            if (55296 <= c2 && c2 <= 57343) {
                                int i5 = i + 1;
                                if (i5 == length2 || !Character.isSurrogatePair(c2, str.charAt(i5))) {
                                    throw new UnpairedSurrogateException(i, length2);
                                }
                            }
                            FatalHandler.throwWriteFailure(c2, i3);
                            return 0;
                        }
                    } else {
                        // Three-byte form for the remaining chars: 480 is 0x1E0, which after the
                        // byte cast leaves 0xE0 plus the top four bits.
                        buffer[i3] = (byte) ((c2 >>> 12) | 480);
                        buffer[i3 + 1] = (byte) (((c2 >>> 6) & 63) | 128);
                        buffer[i3 + 2] = (byte) ((c2 & 63) | 128);
                        i3 += 3;
                    }
                    i++;
                }
                return i3;

            default:
                long j = offset;
                long j2 = length + j;
                int length3 = str.length();
                // Checked once up front: the string must have no more chars than the window has
                // bytes, and the window must end inside buffer. That is why the ASCII loop below
                // writes without a room test, since it writes at most one byte per char.
                if (length3 > length || buffer.length - length < offset) {
                    char charAt = str.charAt(length3 - 1);
                    int i6 = length + offset;
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + charAt + " at index " + i6);
                }
                int i7 = 0;
                while (i7 < length3) {
                    char charAt2 = str.charAt(i7);
                    if (charAt2 >= 128) {
                        break;
                    }
                    UnsafeMemory.putByte(buffer, j, (byte) charAt2);
                    i7++;
                    j++;
                }
                if (i7 == length3) {
                    return (int) j;
                }
                while (i7 < length3) {
                    char charAt3 = str.charAt(i7);
                    if (charAt3 < 128 && j < j2) {
                        UnsafeMemory.putByte(buffer, j, (byte) charAt3);
                        j++;
                    } else if (charAt3 < 2048 && j <= j2 - 2) {
                        UnsafeMemory.putByte(buffer, j, (byte) ((charAt3 >>> 6) | 960));
                        UnsafeMemory.putByte(buffer, j + 1, (byte) ((charAt3 & 63) | 128));
                        j += 2;
                    } else if ((charAt3 < 55296 || 57343 < charAt3) && j <= j2 - 3) {
                        UnsafeMemory.putByte(buffer, j, (byte) ((charAt3 >>> 12) | 480));
                        UnsafeMemory.putByte(buffer, j + 1, (byte) (((charAt3 >>> 6) & 63) | 128));
                        UnsafeMemory.putByte(buffer, j + 2, (byte) ((charAt3 & 63) | 128));
                        j += 3;
                    } else if (j <= j2 - 4) {
                        int i8 = i7 + 1;
                        if (i8 != length3) {
                            char charAt4 = str.charAt(i8);
                            if (Character.isSurrogatePair(charAt3, charAt4)) {
                                int codePoint2 = Character.toCodePoint(charAt3, charAt4);
                                UnsafeMemory.putByte(buffer, j, (byte) ((codePoint2 >>> 18) | 240));
                                UnsafeMemory.putByte(buffer, j + 1, (byte) (((codePoint2 >>> 12) & 63) | 128));
                                UnsafeMemory.putByte(buffer, j + 2, (byte) (((codePoint2 >>> 6) & 63) | 128));
                                UnsafeMemory.putByte(buffer, j + 3, (byte) ((codePoint2 & 63) | 128));
                                j += 4;
                                i7 = i8;
                            } else {
                                throw new UnpairedSurrogateException(i7, length3);
                            }
                        } else {
                            throw new UnpairedSurrogateException(i7 - 1, length3);
                        }
                    } else {
                        // Not enough room: a broken surrogate pair is reported before the
                        // out-of-bounds error that names the char and position.
                        if (55296 <= charAt3 && charAt3 <= 57343) {
                            int i9 = i7 + 1;
                            if (i9 == length3 || !Character.isSurrogatePair(charAt3, str.charAt(i9))) {
                                throw new UnpairedSurrogateException(i7, length3);
                            }
                        }
                        throw new ArrayIndexOutOfBoundsException("Failed writing " + charAt3 + " at index " + j);
                    }
                    i7++;
                }
                return (int) j;
        }
    }

    @Override
    public final String decodeUtf8(byte[] buffer, int offset, int expectedLength) throws InvalidUtf8Exception {
        switch (this.kind) {
            case 0:
                int byteOffset = offset;
                // One sign test covers all three bounds: the OR is negative if size, offset, or
                // the room left after offset minus size is negative. Example: buffer length 10,
                // offset 8, size 5 gives 10 - 8 - 5 = -3, so it throws.
                int i6 = expectedLength | byteOffset | (buffer.length - byteOffset) - expectedLength;
                if (i6 < 0) {
                    throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(buffer.length), Integer.valueOf(byteOffset), Integer.valueOf(expectedLength)));
                }
                int limit = byteOffset + expectedLength;
                // Each byte yields at most one char, and four bytes yield two, so expectedLength
                // chars are always enough.
                char[] out = new char[expectedLength];
                int idx = byteOffset;
                int si = 0;
                // Leading ASCII is copied until the first byte with its high bit set.
                while (idx < limit) {
                    byte b = buffer[idx];
                    if (b < 0) break;
                    idx++;
                    out[si++] = (char) b;
                }
                int cp;
                while (idx < limit) {
                    int cp0 = idx + 1;
                    byte b = buffer[idx];
                    if (b >= 0) {
                        out[si++] = (char) b;
                        idx = cp0;
                        // fast loop for ASCII
                        while (idx < limit && buffer[idx] >= 0) {
                            out[si++] = (char) buffer[idx++];
                        }
                        continue;
                    }
                    // Compared as signed bytes, so every value from 0x80 to 0xDF lands here. The
                    // 0xC2 bound below rejects both stray continuation bytes and the overlong
                    // leads 0xC0 and 0xC1.
                    if (b < (byte) 0xE0) { // 2 bytes
                        if (cp0 >= limit) throw InvalidUtf8Exception.invalidUtf8();
                        byte byte1 = buffer[cp0++];
                        if (b < (byte) 0xC2 || Utf8Validator.isNotTrailingByte(byte1)) {
                            throw InvalidUtf8Exception.invalidUtf8();
                        }
                        out[si++] = (char) (((b & 0x1F) << 6) | (byte1 & 0x3F));
                    } else if (b < (byte) 0xF0) { // 3 bytes
                        // Needs two more bytes before limit. After 0xE0 the second byte must be at
                        // least 0xA0, which rules out overlong forms; after 0xED it must be below
                        // 0xA0, which rules out encoded surrogates.
                        if (cp0 >= limit - 1) throw InvalidUtf8Exception.invalidUtf8();
                        byte byte1 = buffer[cp0++];
                        byte byte2 = buffer[cp0++];
                        if (Utf8Validator.isNotTrailingByte(byte1) || b == (byte) 0xE0 && byte1 < (byte) 0xA0 || b == (byte) 0xED && byte1 >= (byte) 0xA0 || Utf8Validator.isNotTrailingByte(byte2)) {
                            throw InvalidUtf8Exception.invalidUtf8();
                        }
                        out[si++] = (char) (((b & 0xF) << 12) | ((byte1 & 0x3F) << 6) | (byte2 & 0x3F));
                    } else { // 4 bytes
                        if (cp0 >= limit - 2) throw InvalidUtf8Exception.invalidUtf8();
                        byte byte1 = buffer[cp0++];
                        byte byte2 = buffer[cp0++];
                        byte byte3 = buffer[cp0++];
                        // The shifted sum accepts only pairs of lead and second byte whose code
                        // point lies between U+10000 and U+10FFFF.
                        if (Utf8Validator.isNotTrailingByte(byte1) || (byte1 + 0x70 + (b << 28)) >> 30 != 0 || Utf8Validator.isNotTrailingByte(byte2) || Utf8Validator.isNotTrailingByte(byte3)) {
                            throw InvalidUtf8Exception.invalidUtf8();
                        }
                        cp = ((b & 7) << 18) | ((byte1 & 0x3F) << 12) | ((byte2 & 0x3F) << 6) | (byte3 & 0x3F);
                        // cp still holds the 0x10000 offset, hence 0xD7C0 instead of 0xD800
                        out[si++] = (char) ((cp >>> 10) + 0xD7C0);
                        // Example: U+1F600 gives cp >>> 10 = 0x7D, so the high unit is 0x7D +
                        // 0xD7C0 = 0xD83D, and the low unit is 0x200 + 0xDC00 = 0xDE00.
                        out[si++] = (char) ((cp & 0x3FF) + 0xDC00);
                    }
                    idx = cp0;
                }

                // Only the si chars actually produced are kept, since multibyte input leaves the
                // tail of out unused.
                return new String(out, 0, si);

            default:
                String str = new String(buffer, offset, expectedLength, TextCharsets.UTF_8);

                // if str contains the unicode replacement character then re-encode to verify.
                if (str.indexOf('\uFFFD') >= 0) {
                    // A genuine U+FFFD in the input re-encodes to the same bytes, while malformed
                    // bytes that the decoder replaced do not; the comparison tells these two cases
                    // apart.
                    if (!Arrays.equals(str.getBytes(TextCharsets.UTF_8), Arrays.copyOfRange(buffer, offset, offset + expectedLength))) {
                        throw InvalidUtf8Exception.invalidUtf8();
                    }
                }
                return str;
        }
    }
}
