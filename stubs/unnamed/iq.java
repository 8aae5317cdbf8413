// Stand-in for Kotlin's coroutine intrinsics (shortened to iq in this app): the marker a suspending
// call returns when it suspended, which is the served Kotlin runtime's own.
package unnamed;

public final class iq {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private iq() {
    }
}
