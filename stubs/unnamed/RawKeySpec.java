package unnamed;

import java.security.spec.EncodedKeySpec;

/**
 * Stands in for the shrinker's merge of key specs; kind 1 is Tink's HpkeRawKeySpec: key bytes in
 * the "raw" format, as Conscrypt's XWING KeyFactory takes them.
 */
public final class RawKeySpec extends EncodedKeySpec {
    public RawKeySpec(int kind, byte[] encodedKey) {
        super(encodedKey);
    }

    @Override
    public String getFormat() {
        return "raw";
    }
}
