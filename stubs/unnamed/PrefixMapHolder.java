// Stand-in for Tink's PrefixMap (shortened to PrefixMapHolder in this app): entries by output
// prefix.
package unnamed;

public class PrefixMapHolder {
    public final java.util.HashMap map;

    public PrefixMapHolder(java.util.HashMap map) {
        this.map = map;
    }
}
