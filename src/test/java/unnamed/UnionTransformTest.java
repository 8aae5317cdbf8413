package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class UnionTransformTest {
    @Test
    public void arrayUnionAppendsOnlyValuesNotYetThere() {
        ValueProto a = ValueFactory2.fromString("a");
        ValueProto b = ValueFactory2.fromString("b");
        ValueProto c = ValueFactory2.fromNumber(3);
        // A value that is not an array is replaced by a new array.
        ValueProto first = new UnionTransform(Arrays.asList(a, b, a)).applyTo(ValueFactory2.TRUE);
        assertEquals(Arrays.asList(a, b), first.getArrayValue().values);
        ValueProto second = new UnionTransform(Arrays.asList(b, c, c)).applyTo(first);
        assertEquals(Arrays.asList(a, b, c), second.getArrayValue().values);
        assertEquals(Arrays.asList(a, b), first.getArrayValue().values);
    }
}
