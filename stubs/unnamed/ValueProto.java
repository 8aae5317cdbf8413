// Stand-in for Firestore's Value proto (shortened to ValueProto in this app): one value of a
// kind (null, boolean, integer, double, timestamp, string, bytes, reference, geo point, array,
// map, vector), held as a plain Java value.
package unnamed;

public class ValueProto implements ValueNode {
    public String kind = "null";
    public Object value;

    public static ValueProtoBuilder newBuilder() {
        return new ValueProtoBuilder(new ValueProto());
    }

    public static void setGeoPoint(ValueProto proto, LatLngProto point) {
        proto.kind = "geo_point";
        proto.value = point;
    }

    public static void setPipelineValue(ValueProto proto, com.google.firestore.v1.Pipeline pipeline) {
        proto.kind = "pipeline";
        proto.value = pipeline;
    }

    /** The array this value holds (an ArrayProto), or the empty array for any other kind. */
    public ArrayProto getArrayValue() {
        return "array".equals(kind) ? (ArrayProto) value : new ArrayProto(new java.util.ArrayList<>());
    }

    /** Values are equal when they are of the same kind and hold equal values. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueProto)) {
            return false;
        }
        ValueProto other = (ValueProto) obj;
        return kind.equals(other.kind) && java.util.Objects.deepEquals(value, other.value);
    }

    @Override
    public int hashCode() {
        return kind.hashCode() * 31 + java.util.Arrays.deepHashCode(new Object[] {value});
    }

    @Override
    public String toString() {
        return kind + ": " + (value instanceof Object[] ? java.util.Arrays.deepToString((Object[]) value) : String.valueOf(value));
    }
}
