// Stand-in for Firestore's realtime pipeline Stage (named NamedFunction in this app): a named stage
// with its options (context); open gives its arguments as values, describe its canonical form, and
// filterDocuments runs the stage on documents.
package unnamed;

import java.util.List;

public abstract class NamedFunction {
    public final String name;
    public final QueryContext context;

    public NamedFunction(String name, QueryContext context) {
        this.name = name;
        this.context = context;
    }

    /** The stage's arguments, each as a value. */
    public abstract DocumentStream open(ExecutionContext context);

    public abstract String describe();

    /** The documents this stage lets through, in input order. */
    public abstract List<StoredDocument> filterDocuments(MultiRoleHelper helper, List<StoredDocument> documents);
}
