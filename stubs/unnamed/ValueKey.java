// Stand-in for a library value with a marked flag (shortened to ValueKey in this app).
package unnamed;

public class ValueKey {
    public boolean marked;
}
