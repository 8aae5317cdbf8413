// Stand-in for a Firebase event subscriber (library fragment w90): a is its AutoInit.
package unnamed;

public class w90 {
    public k a;
}
