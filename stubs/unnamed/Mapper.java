package unnamed;

/**
 * Stand-in for a library mapping function (a Kotlin lambda class told apart by kind). Its mapping
 * belongs to the code that builds it; the callable's result only carries it along.
 */
public class Mapper {
    public final int kind;

    public Mapper(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 17 is CoroutineDispatcher.Key's safe cast: the element when it is a CoroutineDispatcher,
     * else null. The other kinds map in the code that builds them.
     */
    public Object invoke(Object value) {
        if (kind == 17) {
            return value instanceof CoroutineDispatcher ? value : null;
        }
        throw new UnsupportedOperationException("Mapper kind " + kind + " is applied by the code that builds it");
    }
}
