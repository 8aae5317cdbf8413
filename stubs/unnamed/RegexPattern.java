// Stand-in for Guava's JdkPattern: a java.util.regex pattern a splitter splits on.
package unnamed;

import java.util.regex.Pattern;

public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(Pattern pattern) {
        this.pattern = pattern;
    }
}
