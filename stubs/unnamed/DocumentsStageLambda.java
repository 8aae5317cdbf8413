// Stand-in for the lambdas of Firestore's pipeline stages (merged by kind). Kind 0 builds a
// DocumentsStage's set of listed document paths.
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class DocumentsStageLambda implements NoArgFunction {
    public final Object owner;
    public final int kind;

    public DocumentsStageLambda(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new HashSet(Arrays.asList(((DocumentsStage) owner).elements));
            default:
                throw new IllegalStateException("No lambda of kind " + kind);
        }
    }
}
