// Stand-in for Kotlin's FunctionReferenceImpl as the Firestore pipeline pieces use it: a bound
// method reference (arity, receiver, owner, name, JVM signature, flags), told apart by kind.
// Kind 1 is ValueFactory2::encodeValue on a document path.
package unnamed;

/**
 * Equality here is object identity; Kotlin's FunctionReference counts two references as equal when
 * their owner, name, signature, flags, arity and receiver all match.
 */
public final class MethodReference implements StateFunction {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 1:
                return ((ValueFactory2) receiver).encodeValue((DocumentField) argument);
            default:
                throw new IllegalStateException("No method for reference kind " + kind);
        }
    }

    @Override
    public String toString() {
        return "function " + name;
    }
}
