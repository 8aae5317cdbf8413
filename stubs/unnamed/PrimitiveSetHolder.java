// Stand-in for a Tink wrapped primitive (shortened to PrimitiveSetHolder in this app): the primary
// entry and the entries by output prefix.
package unnamed;

public class PrimitiveSetHolder {
    public final PrefixListEntry primary;
    public final PrefixMapHolder prefixMap;

    public PrimitiveSetHolder(PrefixListEntry primary, PrefixMapHolder prefixMap) {
        this.primary = primary;
        this.prefixMap = prefixMap;
    }
}
