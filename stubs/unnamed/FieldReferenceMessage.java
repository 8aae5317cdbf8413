// Stand-in for Firestore's StructuredQuery.FieldReference message (renamed in this app); built
// through a ProtoBuilder.
package unnamed;

public final class FieldReferenceMessage {
    public String fieldPath = "";

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new FieldReferenceMessage());
    }

    public static void setFieldPath(FieldReferenceMessage message, String fieldPath) {
        message.fieldPath = fieldPath;
    }
}
