/*
 * Pairs a name with a Tink ParametersParser.ParametersParsingFunction; both fields are set once in
 * the constructor.
 */
package unnamed;

import com.google.crypto.tink.internal.ParametersParser;

public final class NamedValue {
    public final ParametersParser.ParametersParsingFunction value;
    public final String name;

    public NamedValue(String str, ParametersParser.ParametersParsingFunction payload) {
        this.value = payload;
        this.name = str;
    }
}
