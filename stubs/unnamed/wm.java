// Stand-in for a library fragment (wm) whose step DispatchTask kind 12 runs.
package unnamed;

public class wm {
    public Runnable step;

    public static void a(wm target) {
        if (target.step != null) target.step.run();
    }
}
