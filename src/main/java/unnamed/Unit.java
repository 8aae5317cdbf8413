/*
 * A singleton return value; the private constructor leaves INSTANCE as the only object.
 */
package unnamed;

/** The one value of calls that return nothing (Kotlin's Unit). */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
