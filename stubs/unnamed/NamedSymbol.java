// Stand-in for kotlinx-coroutines' Symbol: a named marker value. The int tells the merged role
// apart (5: the sync primitives' markers).
package unnamed;

public final class NamedSymbol {
    public final String name;
    public final int kind;

    public NamedSymbol(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
