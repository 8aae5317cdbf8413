// Stand-in for Firestore's VectorValue: a vector of doubles stored as a value.
package com.google.firebase.firestore;

public class VectorValue {
    public final double[] values;

    public VectorValue(double[] values) {
        this.values = values;
    }
}
