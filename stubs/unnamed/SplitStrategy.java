// Stand-in for Guava's Splitter.Strategy: how a splitter finds the pieces of its input.
package unnamed;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator splitIterator(TextSplitter splitter, CharSequence input);
}
