// Stand-in for a coroutine-lifecycle holder (library fragment ya): the pending continuation d and
// the value c it clears.
package unnamed;

public class ya {
    public t81 d;
    public Object c;
}
