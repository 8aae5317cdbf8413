package unnamed;

import java.util.List;

/**
 * Factory of functions over an argument list.
 * <p>
 * Checks that the argument list holds exactly one parameter,
 * and returns a function that wraps the first element.
 * The kind of wrapper (23, 24 or 25) comes from the {@code kind} field.
 */
public final class ListFunctionFactory implements StateFunction {

    /**
     * The factory's mode.
     * Decides which wrapper is returned.
     */
    public final int kind;

    public ListFunctionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {

        switch (kind) {

            case 0: {
                List args = (List) input;
                args.getClass();

                if (args.size() != 1) {
                    Failures.fail(
                            "Function should have exactly 1 params, but %d were" + " given.",
                            args.size()
                    );
                    throw null;
                }

                StateFunction arg0 = (StateFunction) args.get(0);

                return new FunctionAdapter(arg0, 23);
            }


            case 1: {
                List args = (List) input;
                args.getClass();

                if (args.size() != 1) {
                    Failures.fail(
                            "Function should have exactly 1 params, but %d were" + " given.",
                            args.size()
                    );
                    throw null;
                }

                StateFunction arg0 = (StateFunction) args.get(0);

                return new FunctionAdapter(arg0, 24);
            }


            default: {
                List args = (List) input;
                args.getClass();

                if (args.size() != 1) {
                    Failures.fail(
                            "Function should have exactly 1 params, but %d were" + " given.",
                            args.size()
                    );
                    throw null;
                }

                StateFunction arg0 = (StateFunction) args.get(0);

                return new FunctionAdapter(arg0, 25);
            }
        }
    }
}
