package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of key-parsing functions; kind 6 reads an XChaCha20-Poly1305
 * key from its proto form, which Tink's own serialization does.
 */
public final class KeyParseFunctions implements KeyParser.KeyParsingFunction {
    /**
     * The kind is not kept, so every instance parses an XChaCha20-Poly1305 key whatever kind it
     * was built with.
     */
    public KeyParseFunctions(int kind) {
    }

    @Override
    public Key parseKey(ProtoKeySerialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        return XChaCha20Poly1305ProtoSerialization.parseKey(serialization, access);
    }
}
