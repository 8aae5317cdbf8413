// Stand-in for Kotlin's Intrinsics.areEqual (library fragment qv0.a): null-safe equality, as
// ArgumentUtils.areEqual.
package unnamed;

public final class qv0 {
    private qv0() {
    }

    public static boolean a(Object first, Object second) {
        return ArgumentUtils.areEqual(first, second);
    }
}
