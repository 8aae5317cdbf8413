// Stand-in for a one-shot callback holder (library fragment qm).
package unnamed;

public class qm {
    public Runnable b;
}
