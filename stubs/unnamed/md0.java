// Stand-in for a Flutter loader step (library fragment md0): c is its engine holder.
package unnamed;

public class md0 {
    public Object c;
}
