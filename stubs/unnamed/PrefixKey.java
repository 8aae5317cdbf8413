// Stand-in for Tink's keys that carry their output prefix as a field (shortened to PrefixKey in
// this app).
package unnamed;

public class PrefixKey implements KeyObject {
    public final PrefixBytes prefix;
    public final Object params;

    public PrefixKey(PrefixBytes prefix, Object params) {
        this.prefix = prefix;
        this.params = params;
    }

    @Override
    public Object parameters() {
        return params;
    }
}
