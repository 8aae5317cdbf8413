// Stand-in for the evaluator of Firestore's pipeline Field expression: given a document, the value
// of the field at path (maps are walked segment by segment), or null when the field is unset.
package unnamed;

import java.util.Map;

public final class FieldEvaluator implements StateFunction {
    public final FieldPath path;

    public FieldEvaluator(FieldPath path, MultiRoleHelper context) {
        this.path = path;
    }

    @Override
    public Object invoke(Object argument) {
        StoredDocument document = (StoredDocument) argument;
        if (!document.exists()) {
            return null;
        }
        Object current = document.data;
        for (String segment : path.segments) {
            if (current instanceof ValueProto && "map".equals(((ValueProto) current).kind)) {
                current = ((ValueProto) current).value;
            }
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map) current).get(segment);
        }
        return current instanceof ValueProto ? new EvaluateResultValue((ValueProto) current) : null;
    }
}
