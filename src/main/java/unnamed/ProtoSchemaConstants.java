/*
 * Builds, once at class load, parameter objects that other code reads as constants: two
 * RecordSchema and two RecordKeyset instances that differ in key size (16 or 32), two FieldSchema
 * instances, and three IntSchema instances. The last IntSchema is also exposed as defaultSchema.
 * Any exception from a builder is rethrown through FatalHandler.wrap, which stops at the first
 * failure and makes initialization of the class fail.
 */
package unnamed;

public abstract class ProtoSchemaConstants {
    public static final RecordSchema smallRecordSchema;
    public static final RecordSchema largeRecordSchema;

    public static final RecordKeyset largeRecordKeyset;
    public static final FieldSchema smallFieldSchema;

    public static final IntSchema defaultSchema;
    public static final RecordKeyset smallRecordKeyset;
    public static final FieldSchema largeFieldSchema;
    public static final IntSchema smallIntSchema;
    public static final IntSchema mediumIntSchema;
    public static final IntSchema largeIntSchema;
    static {
        // Each hash and variant choice is read once into a local and shared by both builders of
        // its kind.
        HashChoice primaryHash = HashChoice.PRIMARY;
        OutputVariant fieldVariant = OutputVariant.DEFAULT;
        HashChoice fieldHash = HashChoice.FIELD_DEFAULT;
        KeysetVariant keysetVariant = KeysetVariant.DEFAULT;
        SchemaVariant schemaVariant = SchemaVariant.DEFAULT;

        try {
            ParamsBuilder smallRecordBuilder = RecordSchema.builder();
            smallRecordBuilder.applyDefaults();
            // Record schemas apply the general defaults first, then the key size, then the tag
            // defaults, and the variant last.
            smallRecordBuilder.setKeySize(16);
            smallRecordBuilder.applyTagDefaults();
            smallRecordBuilder.variant = schemaVariant;
            smallRecordSchema = smallRecordBuilder.buildSchema();

            ParamsBuilder largeRecordBuilder = RecordSchema.builder();
            largeRecordBuilder.applyDefaults();
            largeRecordBuilder.setKeySize(32);
            largeRecordBuilder.applyTagDefaults();
            largeRecordBuilder.variant = schemaVariant;
            largeRecordSchema = largeRecordBuilder.buildSchema();

            ParamsBuilder smallKeysetBuilder = RecordKeyset.builder();
            // Keysets skip applyDefaults and set a 16 IV size explicitly.
            smallKeysetBuilder.setIvSize(16);
            smallKeysetBuilder.setKeySize(16);
            smallKeysetBuilder.applyTagDefaults();
            smallKeysetBuilder.variant = keysetVariant;
            smallRecordKeyset = smallKeysetBuilder.buildKeyset();

            ParamsBuilder largeKeysetBuilder = RecordKeyset.builder();
            largeKeysetBuilder.setIvSize(16);
            largeKeysetBuilder.setKeySize(32);
            largeKeysetBuilder.applyTagDefaults();
            largeKeysetBuilder.variant = keysetVariant;
            largeRecordKeyset = largeKeysetBuilder.buildKeyset();

            FieldSchemaBuilder smallFieldBuilder = FieldSchema.builder();
            // Field schemas set all four sizes by hand: the small and large ones differ in primary
            // and tag size (16 vs 32), share secondary 32 and IV 16, and use FIELD_DEFAULT rather
            // than PRIMARY as the hash.
            smallFieldBuilder.setPrimarySize(16);
            smallFieldBuilder.setSecondarySize(32);
            smallFieldBuilder.setTagSize(16);
            smallFieldBuilder.setIvSize(16);
            smallFieldBuilder.hashChoice = fieldHash;
            smallFieldBuilder.variant = fieldVariant;
            smallFieldSchema = smallFieldBuilder.build();

            FieldSchemaBuilder largeFieldBuilder = FieldSchema.builder();
            largeFieldBuilder.setPrimarySize(32);
            largeFieldBuilder.setSecondarySize(32);
            largeFieldBuilder.setTagSize(32);
            largeFieldBuilder.setIvSize(16);
            largeFieldBuilder.hashChoice = fieldHash;
            largeFieldBuilder.variant = fieldVariant;
            largeFieldSchema = largeFieldBuilder.build();

            // The small schema uses the SECONDARY hash with 12; the medium and large ones use
            // PRIMARY with 12 and 8.
            smallIntSchema = IntSchema.create(HashChoice.SECONDARY, 12);
            mediumIntSchema = IntSchema.create(primaryHash, 12);
            largeIntSchema = IntSchema.create(primaryHash, 8);
            // defaultSchema is the same instance as largeIntSchema, so identity comparisons
            // between them hold.
            defaultSchema = largeIntSchema;
        } catch (Exception e) {
            throw FatalHandler.wrap(e);
        }
    }
}
