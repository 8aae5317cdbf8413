// Stand-in for the owner the back-invoked callback (other kinds) releases when back is invoked.
package unnamed;

public interface ReleaseTarget {
    void release();
}
