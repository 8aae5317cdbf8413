// Stand-in for Firestore's VectorValue (shortened to DoubleVector in this app).
package unnamed;

public class DoubleVector {
    public final double[] values;

    public DoubleVector(double[] values) {
        this.values = values;
    }
}
