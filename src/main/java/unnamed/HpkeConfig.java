/*
 * Protobuf-lite message that stores the AEAD, KDF and KEM choices as raw enum numbers. The static
 * setters write those numbers, and the getters turn them back into enum constants, reporting
 * unknown numbers as UNRECOGNIZED. dynamicMethod is the hook the protobuf runtime calls to create
 * instances, builders, the default instance and the lazily built parser.
 */
package unnamed;

import com.google.crypto.tink.proto.HpkeAead;
import com.google.crypto.tink.proto.HpkeKdf;
import com.google.crypto.tink.proto.HpkeKem;
import com.google.protobuf.Parser;

/**
 * Defines which cryptographic algorithms are used in HPKE.
 */
public final class HpkeConfig extends GeneratedMessageLite {
    /**
     * Created and registered once in the static block; it also seeds every builder and the parser.
     */
    private static final HpkeConfig DEFAULT_INSTANCE;
    /**
     * Volatile so that the double-checked lazy creation in dynamicMethod publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser PARSER;
    /**
     * Held as plain ints so a number with no enum constant is kept rather than lost; an unset
     * field is 0, which the getters read as the UNKNOWN constant.
     */
    private int aeadId;
    private int kdfId;
    private int kemId;

    static {
        HpkeConfig hpkeConfig = new HpkeConfig();
        DEFAULT_INSTANCE = hpkeConfig;
        GeneratedMessageLite.registerDefaultInstance(HpkeConfig.class, hpkeConfig);
    }

    public static HpkeConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes straight into the given message; UNRECOGNIZED cannot be stored because protobuf enums
     * throw from its getNumber.
     */
    public static void setAead(HpkeConfig config, HpkeAead value) {
        config.aeadId = value.getNumber();
    }

    public static void setKem(HpkeConfig config, HpkeKem value) {
        config.kemId = value.getNumber();
    }

    public static void setKdf(HpkeConfig config, HpkeKdf value) {
        config.kdfId = value.getNumber();
    }

    public static HpkeConfigBuilder newBuilder() {
        return (HpkeConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        // method is 1-based: method 1 reads ORDINAL_CASES[0], and the case number found there
        // picks the action.
        switch (MethodSwitchMap.ORDINAL_CASES[method - 1]) {
            case 1:
                return new HpkeConfig();
            case 2:
                return new HpkeConfigBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Reads the volatile field once, then rechecks under the class lock so that only
                // one parser is ever built even when threads race.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (HpkeConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return Byte.valueOf((byte) 1);
            default:
                throw null;
        }
    }

    /**
     * Example: aeadId 2 gives AES_256_GCM, 0 (never set) gives AEAD_UNKNOWN, and 9 gives
     * UNRECOGNIZED.
     */
    public final HpkeAead getAead() {
        HpkeAead forNumber;
        int i = this.aeadId;
        if (i == 0) {
            forNumber = HpkeAead.AEAD_UNKNOWN;
        } else if (i == 1) {
            forNumber = HpkeAead.AES_128_GCM;
        } else if (i == 2) {
            forNumber = HpkeAead.AES_256_GCM;
        } else if (i == 3) {
            forNumber = HpkeAead.CHACHA20_POLY1305;
        } else {
            forNumber = null;
        }
        return forNumber == null ? HpkeAead.UNRECOGNIZED : forNumber;
    }

    /**
     * Same mapping scheme as getAead: 1 to 3 name the HKDF hashes, 0 is KDF_UNKNOWN and anything
     * else is UNRECOGNIZED.
     */
    public final HpkeKdf getKdf() {
        HpkeKdf forNumber;
        int i = this.kdfId;
        if (i == 0) {
            forNumber = HpkeKdf.KDF_UNKNOWN;
        } else if (i == 1) {
            forNumber = HpkeKdf.HKDF_SHA256;
        } else if (i == 2) {
            forNumber = HpkeKdf.HKDF_SHA384;
        } else if (i == 3) {
            forNumber = HpkeKdf.HKDF_SHA512;
        } else {
            forNumber = null;
        }
        return forNumber == null ? HpkeKdf.UNRECOGNIZED : forNumber;
    }

    /**
     * Numbers 0 to 7 each map to one constant, e.g. 5 gives X_WING; a number outside that range,
     * such as -1 or 8, gives UNRECOGNIZED.
     */
    public final HpkeKem getKem() {
        HpkeKem forNumber;
        switch (this.kemId) {
            case 0:
                forNumber = HpkeKem.KEM_UNKNOWN;
                break;
            case 1:
                forNumber = HpkeKem.DHKEM_X25519_HKDF_SHA256;
                break;
            case 2:
                forNumber = HpkeKem.DHKEM_P256_HKDF_SHA256;
                break;
            case 3:
                forNumber = HpkeKem.DHKEM_P384_HKDF_SHA384;
                break;
            case 4:
                forNumber = HpkeKem.DHKEM_P521_HKDF_SHA512;
                break;
            case 5:
                forNumber = HpkeKem.X_WING;
                break;
            case 6:
                forNumber = HpkeKem.ML_KEM768;
                break;
            case 7:
                forNumber = HpkeKem.ML_KEM1024;
                break;
            default:
                forNumber = null;
                break;
        }
        return forNumber == null ? HpkeKem.UNRECOGNIZED : forNumber;
    }
}
