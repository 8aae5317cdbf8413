// Stand-in for kotlinx-coroutines' debug strings: an object's identity hash in hex (hexAddress).
package unnamed;

public final class DebugStrings {
    private DebugStrings() {
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
