// Stand-in for Kotlin's AbstractList as the enum entries list names it: the served Kotlin runtime's
// read-only list (size from getSize). The int tells the merged role apart; 0 is EnumValueList.
package unnamed;

public abstract class ReadOnlyList extends kotlin.collections.AbstractList {
    public final int kind;

    public ReadOnlyList(int kind) {
        super();
        this.kind = kind;
    }
}
