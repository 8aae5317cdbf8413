package unnamed;

import java.security.GeneralSecurityException;

public abstract class XChaCha20Poly1305Proto {
  public static final ParamsSerializerEntry keyManager =
      new ParamsSerializerEntry(XChaChaParameters.class, new ParamsSerializeFunctions(6));

  public static final NamedValue keyTemplate =
      new NamedValue(
          "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
          new ParamsParseFunctions(6));

  public static final KeySerializerEntry keyTypeManager =
      new KeySerializerEntry(XChaChaKey.class, new KeySerializeFunctions(6));

  public static final KeyedValue keyTypeTemplate =
      new KeyedValue(
          "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
          new KeyParseFunctions(6));

  /**
   * LEGACY also maps to CRUNCHY, so a round trip through fromProtoOutputPrefix yields CRUNCHY,
   * never LEGACY.
   */
  public static PrefixVariant toProtoOutputPrefix(PrefixType outputPrefixType)
      throws GeneralSecurityException {
    if (outputPrefixType == PrefixType.TINK) {
      return PrefixVariant.TINK;
    } else if (outputPrefixType == PrefixType.CRUNCHY) {
      return PrefixVariant.CRUNCHY;
    } else if (outputPrefixType == PrefixType.LEGACY) {
      return PrefixVariant.CRUNCHY;
    }
    // RAW becomes NO_PREFIX; any other value, including null, throws.
    if (outputPrefixType == PrefixType.RAW) {
      return PrefixVariant.NO_PREFIX;
    } else {
      throw new GeneralSecurityException(
          "Unable to parse OutputPrefixType: " + outputPrefixType);
    }
  }

  /**
   * Only TINK, CRUNCHY and NO_PREFIX convert; every other variant, including null, throws.
   */
  public static PrefixType fromProtoOutputPrefix(PrefixVariant variant)
      throws GeneralSecurityException {
    if (variant == PrefixVariant.TINK) {
      return PrefixType.TINK;
    } else if (variant == PrefixVariant.CRUNCHY) {
      return PrefixType.CRUNCHY;
    } else if (variant == PrefixVariant.NO_PREFIX) {
      return PrefixType.RAW;
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }
}
