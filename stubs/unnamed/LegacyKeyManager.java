package unnamed;

import com.google.crypto.tink.proto.KeyData;

/**
 * Stands in for Tink's LegacyKeyManagerImpl as the shrinker left its creation: the key material
 * type (as the enum's ordinal + 1), the primitive class and the key's type URL; the proto parser
 * argument was dropped as unused.
 */
public final class LegacyKeyManager {
    public final KeyData.KeyMaterialType keyMaterialType;
    public final Class primitiveClass;
    public final String typeUrl;

    public LegacyKeyManager(int keyMaterialType, Class primitiveClass, String typeUrl) {
        this.keyMaterialType = KeyData.KeyMaterialType.values()[keyMaterialType - 1];
        this.primitiveClass = primitiveClass;
        this.typeUrl = typeUrl;
    }
}
