package unnamed;

public final class UnionFunction extends a52 {
    public final bk1 operands;

    @Override
    public final String b() {
        // Always throws; there is no string form.
        throw new nq("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final dz1 a(us2 context) {
        // The single evaluated operand is wrapped in a one-element array passed to d6.k0.
        sl0[] values = new bi2[1];
        ol0 builder = bi2.d0();
        ak1 operand = this.operands.h(context);
        builder.d();
        bi2.E((bi2) builder.b, operand);
        values[0] = builder.b();
        return d6.k0(values);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnionFunction)) {
            return false;
        }
        UnionFunction unionFunction = (UnionFunction) obj;
        // Compares the same two fields that hashCode mixes, so equal instances hash equally.
        if (qv0.a(this.operands, unionFunction.operands) && qv0.a(b, unionFunction.b)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return b.a.hashCode() + (this.operands.hashCode() * 31);
    }

    public UnionFunction(bk1 operands) {
        super("union", vu0.b);
        this.operands = operands;
    }
}
