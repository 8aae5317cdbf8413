/*
 * Connects Tink's XChaCha20Poly1305 parameters and keys to their proto form. It holds static
 * serializers and parsers registered under the XChaCha20Poly1305Key type URL. It also converts
 * between the proto OutputPrefixType and the parameters Variant, in both directions.
 */
package unnamed;

import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public abstract class XChaCha20Poly1305Proto {
  public static final ParametersSerializer parametersSerializer =
      ParametersSerializer.create(new ParamsSerializeFunctions(6), XChaCha20Poly1305Parameters.class);

  /**
   * Parameters and keys each get a serializer keyed by Java class and a parser keyed by the type
   * URL string.
   */
  public static final NamedValue parametersParser =
      new NamedValue(
          "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
          new ParamsParseFunctions(6));

  public static final KeySerializer keySerializer =
      KeySerializer.create(new KeySerializeFunctions(6), XChaCha20Poly1305Key.class);

  public static final KeyedValue keyParser =
      new KeyedValue(
          "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
          new KeyParseFunctions(6));

  /**
   * LEGACY also maps to CRUNCHY, so a round trip through toProtoOutputPrefixType yields CRUNCHY,
   * never LEGACY.
   */
  public static XChaCha20Poly1305Parameters.Variant toVariant(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // TINK and CRUNCHY map one to one and RAW maps to NO_PREFIX; any other value, including
    // UNKNOWN_PREFIX or null, throws.
    if (outputPrefixType == OutputPrefixType.TINK) {
      return XChaCha20Poly1305Parameters.Variant.TINK;
    } else if (outputPrefixType == OutputPrefixType.CRUNCHY) {
      return XChaCha20Poly1305Parameters.Variant.CRUNCHY;
    } else if (outputPrefixType == OutputPrefixType.LEGACY) {
      return XChaCha20Poly1305Parameters.Variant.CRUNCHY;
    }
    if (outputPrefixType == OutputPrefixType.RAW) {
      return XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
    } else {
      throw new GeneralSecurityException(
          "Unable to parse OutputPrefixType: " + outputPrefixType);
    }
  }

  public static OutputPrefixType toProtoOutputPrefixType(XChaCha20Poly1305Parameters.Variant variant)
      throws GeneralSecurityException {
    // Only TINK, CRUNCHY and NO_PREFIX are mapped; any other variant value, including null, throws
    // GeneralSecurityException.
    if (variant == XChaCha20Poly1305Parameters.Variant.TINK) {
      return OutputPrefixType.TINK;
    } else if (variant == XChaCha20Poly1305Parameters.Variant.CRUNCHY) {
      return OutputPrefixType.CRUNCHY;
    } else if (variant == XChaCha20Poly1305Parameters.Variant.NO_PREFIX) {
      return OutputPrefixType.RAW;
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }
}
