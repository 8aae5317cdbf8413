// Stand-in for Firestore's IndexBackfiller (library fragment sn): c is its persistence.
package unnamed;

public class sn {
    public Object c;
}
