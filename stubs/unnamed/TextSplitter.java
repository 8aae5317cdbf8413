// Stand-in for Guava's Splitter: the strategy that finds separators and how the pieces are kept
// (trimmed of whitespace, empty ones left out, at most limit pieces, the last holding the rest).
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextSplitter {
    public final SplitStrategy strategy;
    public final boolean omitEmptyStrings;
    public final boolean trimResults;
    public final int limit;

    public TextSplitter(SplitStrategy strategy, boolean omitEmptyStrings, boolean trimResults, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimResults = trimResults;
        this.limit = limit;
    }

    public List<String> splitToList(CharSequence input) {
        List<String> pieces = new ArrayList<>();
        Iterator iterator = strategy.splitIterator(this, input);
        while (iterator.hasNext()) {
            pieces.add((String) iterator.next());
        }
        return pieces;
    }
}
