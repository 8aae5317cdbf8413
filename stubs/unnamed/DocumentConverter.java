// Stand-in for the document converter of the app's libraries: a Map schema type converts documents
// to maps of their data, any other keeps them as they are.
package unnamed;

import java.util.Map;

public final class DocumentConverter {
    private DocumentConverter() {
    }

    public static ConverterType typeOf(Object schemaType) {
        return schemaType == Map.class ? ConverterType.MAP : ConverterType.RAW;
    }

    public static Object convert(Object document, ConverterType type) {
        if (type == ConverterType.MAP && document instanceof FirestoreDocument) {
            return ((FirestoreDocument) document).getData();
        }
        return document;
    }
}
