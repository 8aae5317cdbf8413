package unnamed;

/**
 * Stands in for the library's decoded value; kind tells what it holds (6: text, in text).
 */
public final class DecodedValue {
    public final int kind;
    public String text;

    public DecodedValue(int kind) {
        this.kind = kind;
    }
}
