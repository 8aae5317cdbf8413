// Stand-in for the library value ValueFactory builds: a value known by its int code (the library
// cannot be told from the code).
package unnamed;

public final class CodedValue {
    public final int code;

    public CodedValue(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CodedValue && ((CodedValue) other).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CodedValue(" + code + ')';
    }
}
