// Stand-in for Guava's SplittingIterator on a pattern: the pieces of input between the matches of
// the matcher, from offset on, kept the way the splitter says (an empty match splits nothing).
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class PatternSplitIterator implements Iterator<String> {
    public final TextSplitter splitter;
    public final CharSequence input;
    public final RegexMatcher matcher;
    public int offset;
    public int limit;
    private String next;

    public PatternSplitIterator(TextSplitter splitter, CharSequence input, RegexMatcher matcher, int offset) {
        this.splitter = splitter;
        this.input = input;
        this.matcher = matcher;
        this.offset = offset;
        this.limit = splitter.limit;
    }

    @Override
    public boolean hasNext() {
        if (next == null) {
            next = computeNext();
        }
        return next != null;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String piece = next;
        next = null;
        return piece;
    }

    private String computeNext() {
        int nextStart = offset;
        while (offset != -1) {
            int start = nextStart;
            int end;
            if (!matcher.find(offset)) {
                end = input.length();
                offset = -1;
            } else {
                end = matcher.start();
                offset = matcher.end();
            }
            if (offset == nextStart) {
                // An empty match at the piece's start: look again one character on.
                offset++;
                if (offset > input.length()) {
                    offset = -1;
                }
                continue;
            }
            // Trimming uses Character.isWhitespace, which leaves no-break spaces such as U+00A0 in
            // place, whereas Guava's trimResults uses CharMatcher.whitespace(), which removes
            // them.
            if (splitter.trimResults) {
                while (start < end && Character.isWhitespace(input.charAt(start))) {
                    start++;
                }
                while (end > start && Character.isWhitespace(input.charAt(end - 1))) {
                    end--;
                }
            }
            if (splitter.omitEmptyStrings && start == end) {
                nextStart = offset;
                continue;
            }
            if (limit == 1) {
                // The last piece allowed takes the rest of the input.
                end = input.length();
                offset = -1;
                if (splitter.trimResults) {
                    while (end > start && Character.isWhitespace(input.charAt(end - 1))) {
                        end--;
                    }
                }
            } else {
                limit--;
            }
            return input.subSequence(start, end).toString();
        }
        return null;
    }
}
