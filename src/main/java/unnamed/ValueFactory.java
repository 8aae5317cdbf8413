/*
 * Zero-argument factory whose kind picks the value produced: a random int, a random double or a
 * CodedValue with a fixed code.
 */
package unnamed;

public final class ValueFactory implements NoArgFunction {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // nextInt(2147418112) gives 0 to 2147418111; adding 65536 shifts this to 65536
                // through 2147483647, so the result never falls below 65536 and never overflows.
                return Integer.valueOf(RandomDefaults.DEFAULT.source().nextInt(2147418112) + 65536);
            case 1:
                return new CodedValue(1);
            case 2:
                return new CodedValue(0);
            case 3:
                return new CodedValue(0);
            case 4:
                return new CodedValue(1);
            case 5:
                return new CodedValue(2);
            case 6:
                return new CodedValue(2);
            case 7:
                return new CodedValue(7);
            case 8:
                return new CodedValue(4);
            case 9:
                // Uniform double in the range from 0 inclusive to 1 exclusive.
                return Double.valueOf(Math.random());
            case 10:
                return new CodedValue(0);
            case 11:
                return new CodedValue(0);
            case 12:
                return new CodedValue(0);
            case 13:
                return new CodedValue(0);
            case 14:
                return new CodedValue(5);
            case 15:
                return new CodedValue(3);
            // Kinds 16 and above, and negative kinds, all give code 6.
            default:
                return new CodedValue(6);
        }
    }
}
