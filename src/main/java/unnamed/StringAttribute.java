/*
 * Holds a string value and a label, each passed through Checks.checkString, and returns the value
 * as a String.
 */
package unnamed;

public final class StringAttribute extends StringValue {
    public final String label;

    public StringAttribute(String value, String label) {
        Checks.checkString(value);
        this.value = value;
        Checks.checkString(label);
        this.label = label;
    }

    @Override
    public final String getValue() {
        return (String) value;
    }
}
