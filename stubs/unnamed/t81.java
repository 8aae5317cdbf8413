// Stand-in for a pending continuation (library fragment t81): b its state, i() resumes it.
package unnamed;

public class t81 {
    public Object b;
    public boolean resumed;

    public void i() {
        resumed = true;
    }
}
