package unnamed;

import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeySerializer;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of key-serializing functions; kind 6 writes an
 * XChaCha20-Poly1305 key to its proto form, which Tink's own serialization does.
 */
public final class KeySerializeFunctions implements KeySerializer.KeySerializationFunction<XChaCha20Poly1305Key> {
    /**
     * The kind is not kept, so every instance serializes an XChaCha20-Poly1305 key whatever kind
     * it was built with.
     */
    public KeySerializeFunctions(int kind) {
    }

    @Override
    public ProtoKeySerialization serializeKey(XChaCha20Poly1305Key key, SecretKeyAccess access)
            throws GeneralSecurityException {
        return XChaCha20Poly1305ProtoSerialization.serializeKey(key, access);
    }
}
