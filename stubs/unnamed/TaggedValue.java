// Stand-in for a small Firebase Auth value holder told apart by kind; kind 7 is a phone
// verification's auto-retrieval session id.
package unnamed;

public final class TaggedValue {
    public final String value;
    public final int kind;

    public TaggedValue(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
