/*
 * Describes a pipeline stage named union whose single argument is another pipeline. args converts
 * that pipeline to its proto form with the caller's reader and returns it as a one-element list of
 * values. equals and hashCode both depend on the operand pipeline and the inherited options.
 */
package unnamed;

import com.google.firebase.firestore.Pipeline;
import com.google.firebase.firestore.pipeline.Stage;

import kotlin.NotImplementedError;

public final class UnionFunction extends Stage {
    public final Pipeline operands;

    @Override
    public final String canonicalId() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final DocumentStream args(UserDataReader context) {
        // The single evaluated operand is wrapped in a one-element array passed to StringListUtils.listOf.
        ValueNode[] values = new ValueProto[1];
        ValueProtoBuilder builder = ValueProto.newBuilder();
        // The operand is converted with the context passed in before anything is written to the
        // builder.
        com.google.firestore.v1.Pipeline operand = this.operands.toPipelineProto(context);
        // copyOnWrite makes the builder's instance a private mutable copy before the field is set
        // directly on it.
        builder.copyOnWrite();
        ValueProto.setPipelineValue((ValueProto) builder.instance, operand);
        values[0] = builder.build();
        return StringListUtils.listOf(values);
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
        if (ArgumentUtils.areEqual(this.operands, unionFunction.operands) && ArgumentUtils.areEqual(options, unionFunction.options)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal stages hash equally: 31 times the operand
        // hash plus the hash of the options value.
        return options.value.hashCode() + (this.operands.hashCode() * 31);
    }

    public UnionFunction(Pipeline operands) {
        super("union", QueryContext.EMPTY);
        this.operands = operands;
    }
}
