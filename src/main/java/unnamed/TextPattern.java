/*
 * Wraps a java.util.regex Pattern compiled once at construction, and exposes whole-input matching
 * and the expression's text.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled regular expression checked against whole strings (Kotlin's Regex). Endpoints,
 * SessionStore, the push handlers and the topic checks validate ids and topics with it.
 */
public final class TextPattern {
    public final Pattern pattern;

    public TextPattern(String regex) {
        // A malformed expression throws PatternSyntaxException here, when the object is built.
        // Each matches call then reuses the compiled form.
        this.pattern = Pattern.compile(regex);
    }

    /** True when the whole input matches, as Regex.matches does. */
    public final boolean matches(CharSequence input) {
        // Matcher.matches needs the entire input to match, unlike find, so the expression needs no
        // anchors.
        return this.pattern.matcher(input).matches();
    }

    @Override
    public String toString() {
        return this.pattern.toString();
    }
}
