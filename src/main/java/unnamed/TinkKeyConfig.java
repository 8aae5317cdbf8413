package unnamed;

public abstract class TinkKeyConfig {
    public static final KeyManagerEntry aesGcmEntry = new KeyManagerEntry(KeyProto.class, KeyFormatProto.class, new AesGcmFactory(13));
    public static final int formatVersion = 2;
    public static final KeyManagerEntry aesSivEntry = new KeyManagerEntry(KeyProto.class, HmacKeyProto.class, new AesSivFactory(13));

    static {
        RegistrationHelper.register();
    }

    public static final KeyTypeInfo hmacKeyTypeInfo = new KeyTypeInfo(2, HmacKeyProto.class, "type.googleapis.com/google.crypto.tink.HmacKey");
    public static final KeyFormat hmacKeyFormat = new KeyFormat();
    public static final KeyManagerRegistry keyManagerEntry = new KeyManagerRegistry(14);
}
