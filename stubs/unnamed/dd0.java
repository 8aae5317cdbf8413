// Stand-in for a Firestore transaction body (library fragment dd0): kind 12 backfills indexes and
// answers how many documents it wrote; the stand-in has no index to fill.
package unnamed;

public class dd0 {
    public final Object target;
    public final int kind;

    public dd0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Always answers 0, whatever target and kind hold.
     */
    public Object get() {
        return Integer.valueOf(0);
    }
}
