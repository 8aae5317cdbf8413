// Stand-in for a library fragment (mn0) whose step o() DispatchTask kind 24 runs once.
package unnamed;

public final class mn0 {
    public static int runs;

    private mn0() {
    }

    public static void o() {
        runs++;
    }
}
