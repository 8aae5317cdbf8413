package unnamed;

import java.util.List;

/**
 * Фабрика функций, работающих со списком аргументов.
 * <p>
 * Проверяет, что в списке аргументов строго 1 параметр,
 * и возвращает функцию, оборачивающую первый элемент.
 * Вид обёртки (23, 24 или 25) определяется полем {@code kind}.
 */
public final class ListFunctionFactory implements StateFunction {

    /**
     * Режим работы фабрики.
     * Определяет, какая обёртка будет возвращена.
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
