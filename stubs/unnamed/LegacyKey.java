// Stand-in for Tink's LegacyProtoKey (shortened to LegacyKey in this app): a key kept as its proto
// serialization, whose output prefix comes from its id and prefix type.
package unnamed;

public class LegacyKey implements KeyObject {
    public final PrefixBytes prefix;
    public final Object params;

    public LegacyKey(PrefixBytes prefix, Object params) {
        this.prefix = prefix;
        this.params = params;
    }

    public PrefixBytes outputPrefix() {
        return prefix;
    }

    @Override
    public Object parameters() {
        return params;
    }
}
