// Stand-in for a Firestore stream callback (library fragment hs): it holds the stream it opened.
package unnamed;

public class hs {
    public Object d;
}
