// Stand-in for the switch map over DataStore's Value.ValueCase (shortened to ValueCases in this
// app): by the case's ordinal (BOOLEAN, FLOAT, INTEGER, LONG, STRING, STRING_SET, DOUBLE, BYTES,
// VALUETYPE_NOT_SET), the serializer's branch (1 boolean, 2 float, 3 double, 4 integer, 5 long, 6
// string, 7 string set, 8 bytes, 9 not set).
package unnamed;

public final class ValueCases {
    public static final int[] CASE_MAP = {1, 2, 4, 5, 6, 7, 3, 8, 9};

    private ValueCases() {
    }
}
