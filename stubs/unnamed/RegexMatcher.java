// Stand-in for Guava's JdkMatcher: a java.util.regex matcher behind the find/start/end calls a
// splitter makes.
package unnamed;

import java.util.regex.Matcher;

public final class RegexMatcher {
    public final Matcher matcher;

    public RegexMatcher(Matcher matcher) {
        this.matcher = matcher;
    }

    public boolean find(int from) {
        return matcher.find(from);
    }

    public int start() {
        return matcher.start();
    }

    public int end() {
        return matcher.end();
    }
}
