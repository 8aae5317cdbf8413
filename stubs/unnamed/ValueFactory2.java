// Stand-in for Firestore's Values helper (shortened to ValueFactory2 in this app): builds Value
// protos from Java values.
package unnamed;

public final class ValueFactory2 {
    public static final ValueProto TRUE = of("boolean", Boolean.TRUE);
    public static final ValueProto FALSE = of("boolean", Boolean.FALSE);

    private ValueFactory2() {
    }

    private static ValueProto of(String kind, Object value) {
        ValueProto proto = new ValueProto();
        proto.kind = kind;
        proto.value = value;
        return proto;
    }

    public static ValueProto fromString(String value) {
        return of("string", value);
    }

    /** Whole numbers are integer values, any other number a double value. */
    public static ValueProto fromNumber(Number value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return of("integer", value.longValue());
        }
        return of("double", value.doubleValue());
    }

    public static ValueProto fromBytes(byte[] value) {
        return of("bytes", value.clone());
    }

    public static ValueProto fromMessage(MessageValue value) {
        return of("bytes", value.bytes.clone());
    }

    public static ValueProto fromDoubles(double[] values) {
        return of("vector", values);
    }

    public static ValueProto fromTimestamp(TimeValue value) {
        return of("timestamp", value);
    }

    public static ValueProto fromKeyed(KeyedValue value) {
        return of("reference", value.key);
    }

    /** The one instance, for method references to encodeValue. */
    public static final ValueFactory2 instance = new ValueFactory2();

    /** A reference value naming the document or collection at path. */
    public ValueProto encodeValue(DocumentField path) {
        return of("reference", path.canonicalString());
    }

    public static boolean isArray(ValueProto value) {
        return value != null && "array".equals(value.kind);
    }

    /** Whether the array under construction already holds a value equal to value. */
    public static boolean contains(ArrayValueBuilder array, ValueProto value) {
        return array.values.contains(value);
    }
}
