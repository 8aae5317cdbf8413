// Stand-in for Tink's registered primitive wrapper (shortened to WrapperEntry in this app): type
// selects how BellManager.wrapPrimitive builds the primitive set.
package unnamed;

public class WrapperEntry {
    public final int type;

    public WrapperEntry(int type) {
        this.type = type;
    }
}
