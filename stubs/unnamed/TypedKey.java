// Stand-in for Tink's typed keys with an output prefix (shortened to TypedKey in this app).
package unnamed;

public class TypedKey implements KeyObject {
    public final PrefixBytes prefix;
    public final Object params;

    public TypedKey(PrefixBytes prefix, Object params) {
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
