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
}
