package unnamed;

/** Stand-in for protobuf's Utf8.DecodeUtil: decodes one multi-byte UTF-8 sequence into chars. */
public final class Utf8Decoding {
    private Utf8Decoding() {
    }

    private static int trailingByteValue(byte b) {
        return b & 0x3F;
    }

    /**
     * Only the multi-byte handlers are here. DecodeUtil's one-byte handler and its lead-byte tests
     * (isOneByte, isTwoBytes, isThreeBytes) have no counterpart in this stub.
     */
    public static void handleTwoBytes(byte byte1, byte byte2, char[] resultArr, int resultPos) throws ProtoParseException {
        // C0 and C1 would be overlong encodings of ASCII.
        if (byte1 < (byte) 0xC2 || Utf8Validator.isNotTrailingByte(byte2)) {
            throw ProtoParseException.invalidUtf8();
        }
        resultArr[resultPos] = (char) (((byte1 & 0x1F) << 6) | trailingByteValue(byte2));
    }

    public static void handleThreeBytes(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos)
            throws ProtoParseException {
        if (Utf8Validator.isNotTrailingByte(byte2)
                // overlong
                || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
                // surrogate code points
                || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
                || Utf8Validator.isNotTrailingByte(byte3)) {
            throw ProtoParseException.invalidUtf8();
        }
        resultArr[resultPos] = (char) (((byte1 & 0x0F) << 12) | (trailingByteValue(byte2) << 6) | trailingByteValue(byte3));
    }

    public static void handleFourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos)
            throws ProtoParseException {
        if (Utf8Validator.isNotTrailingByte(byte2)
                // the code point must be within U+10000..U+10FFFF
                || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                || Utf8Validator.isNotTrailingByte(byte3)
                || Utf8Validator.isNotTrailingByte(byte4)) {
            throw ProtoParseException.invalidUtf8();
        }
        int codepoint = ((byte1 & 0x07) << 18) | (trailingByteValue(byte2) << 12) | (trailingByteValue(byte3) << 6)
                | trailingByteValue(byte4);
        resultArr[resultPos] = Character.highSurrogate(codepoint);
        resultArr[resultPos + 1] = Character.lowSurrogate(codepoint);
    }
}
