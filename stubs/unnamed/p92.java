// Stand-in for a continuation state (library fragment p92): flags c and b end it.
package unnamed;

public class p92 {
    public boolean c;
    public boolean b;
}
