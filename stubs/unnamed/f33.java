// Stand-in for kotlinx-coroutines' Symbol (shortened to f33 in this app): a named marker value. The
// int tells the merged role apart (5: the sync primitives' markers).
package unnamed;

public final class f33 {
    public final String name;
    public final int kind;

    public f33(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
