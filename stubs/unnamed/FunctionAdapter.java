// Stand-in for Firestore's pipeline unary functions on an evaluation result: the argument's
// evaluator runs on the document, then the function picked by kind: 23 exists (an unset argument
// is false), 24 is_error, 25 is_absent (an unset argument is true). An unset result is null, and an
// error result is handed on where the function does not test for it.
package unnamed;

public final class FunctionAdapter implements StateFunction {
    public final StateFunction argument;
    public final int kind;

    public FunctionAdapter(StateFunction argument, int kind) {
        this.argument = argument;
        this.kind = kind;
    }

    private static ResultValue bool(boolean value) {
        return new EvaluateResultValue(value ? ValueFactory2.TRUE : ValueFactory2.FALSE);
    }

    @Override
    public Object invoke(Object document) {
        ResultValue result = (ResultValue) argument.invoke(document);
        switch (kind) {
            case 23:
                if (result != null && result.isFailure()) {
                    return result;
                }
                return bool(result != null);
            case 24:
                return bool(result != null && result.isFailure());
            default:
                if (result != null && result.isFailure()) {
                    return result;
                }
                return bool(result == null);
        }
    }
}
