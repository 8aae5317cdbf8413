package unnamed;

public abstract class Base64Alphabet {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteData instance = ByteData.INSTANCE;
        // Index i holds the character for the 6-bit value i. For example, 0 maps to 'A', 26 to 'a'
        // and 63 to '/'.
        STANDARD_ALPHABET = ByteDataUtils.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        // URL-safe alphabet; built but not kept
        ByteDataUtils.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
