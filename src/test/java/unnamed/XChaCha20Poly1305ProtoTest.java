package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class XChaCha20Poly1305ProtoTest {
    @Test
    public void outputPrefixTypesAndVariantsConvertBothWays() throws Exception {
        assertEquals(Variant.TINK, XChaCha20Poly1305Proto.toVariant(OutputPrefixType.TINK));
        assertEquals(Variant.CRUNCHY, XChaCha20Poly1305Proto.toVariant(OutputPrefixType.CRUNCHY));
        assertEquals(Variant.CRUNCHY, XChaCha20Poly1305Proto.toVariant(OutputPrefixType.LEGACY));
        assertEquals(Variant.NO_PREFIX, XChaCha20Poly1305Proto.toVariant(OutputPrefixType.RAW));
        assertThrows(GeneralSecurityException.class,
                () -> XChaCha20Poly1305Proto.toVariant(OutputPrefixType.UNKNOWN_PREFIX));
        assertEquals(OutputPrefixType.TINK, XChaCha20Poly1305Proto.toProtoOutputPrefixType(Variant.TINK));
        assertEquals(OutputPrefixType.CRUNCHY, XChaCha20Poly1305Proto.toProtoOutputPrefixType(Variant.CRUNCHY));
        assertEquals(OutputPrefixType.RAW, XChaCha20Poly1305Proto.toProtoOutputPrefixType(Variant.NO_PREFIX));
        assertThrows(GeneralSecurityException.class, () -> XChaCha20Poly1305Proto.toProtoOutputPrefixType(null));
    }
}
