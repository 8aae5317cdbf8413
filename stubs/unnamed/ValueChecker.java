// Stand-in for an unidentified library's kind-switched checker; ValuePredicate shares the one of
// kind 18.
package unnamed;

public final class ValueChecker {
    public final int kind;

    public ValueChecker(int kind) {
        this.kind = kind;
    }
}
