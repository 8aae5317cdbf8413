/*
 * Value object holding a merged history list and the index of the current entry. The constructor
 * rejects any index that does not fit the list, and equals and hashCode use both fields.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class NavigationEventHistory {
    public final int currentIndex;
    public final List mergedHistory;

    public NavigationEventHistory() {
        this(-1, Collections.emptyList());
    }

    public NavigationEventHistory(int i, List mergedHistory) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = i;
        // Only two states are valid. One is an empty list with index -1; the other is a non-empty
        // list with 0 <= index < size. For example, size 3 with index 3, or an empty list with
        // index 0, throws IllegalArgumentException with the received index and the range 0 to size
        // - 1.
        if (mergedHistory.isEmpty() && i == -1) {
            return;
        }
        if (!mergedHistory.isEmpty() && i >= 0 && i < mergedHistory.size()) {
            return;
        }
        StringBuilder sbM = BuilderOutlines.surround(i, "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '", "', bounds = '");
        sbM.append(new IndexRange(0, mergedHistory.size() - 1, 1));
        sbM.append("'.");
        throw new IllegalArgumentException(sbM.toString().toString());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a different class never compares equal.
        if (obj == null || NavigationEventHistory.class != obj.getClass()) {
            return false;
        }
        NavigationEventHistory navigationEventHistory = (NavigationEventHistory) obj;
        if (this.currentIndex != navigationEventHistory.currentIndex) {
            return false;
        }
        return ArgumentUtils.areEqual(this.mergedHistory, navigationEventHistory.mergedHistory);
    }

    public final int hashCode() {
        // Uses the same two fields as equals, so equal histories have equal hashes.
        return this.mergedHistory.hashCode() + (this.currentIndex * 31);
    }

    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }
}
