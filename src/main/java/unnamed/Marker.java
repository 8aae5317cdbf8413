package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression, as Kotlin's Regex: matches tells whether the whole text fits. */
public final class Marker {
    public final Pattern pattern;

    public Marker(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }
}
