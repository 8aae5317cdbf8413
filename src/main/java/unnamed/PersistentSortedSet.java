package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An immutable sorted set, backed by a sorted map whose values are unused.
 */
public final class PersistentSortedSet implements Iterable {
	public final SortedMapNode root;

	public PersistentSortedSet(List list, Comparator keyComparator) {
		SortedMapNode tree;
		Map emptyMap = Collections.EMPTY_MAP;
		// Under 25 elements the list is sorted in place, which reorders the caller's list, and
		// stored as a flat array node. Larger lists are built by SortedMapNode.build.
		if (list.size() < 25) {
			Collections.sort(list, keyComparator);
			int size = list.size();
			Object[] keys = new Object[size];
			Object[] values = new Object[size];
			Iterator it = list.iterator();
			int i = 0;
			while (it.hasNext()) {
				keys[i] = it.next();
				// Lookups in the empty map return null, so every value is null.
				values[i] = emptyMap.get(keys[i]);
				i++;
			}
			tree = new ArrayNode(keyComparator, keys, values);
		} else {
			tree = SortedMapNode.build(list, emptyMap, keyComparator);
		}
		root = tree;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PersistentSortedSet)) {
			return false;
		}
		PersistentSortedSet otherSet = (PersistentSortedSet) other;
		// Two sets are equal when their trees are, and hashCode follows the same tree.
		return this.root.equals(otherSet.root);
	}

	@Override
	public final int hashCode() {
		return this.root.hashCode();
	}

	@Override
	public final Iterator iterator() {
		return new TreeIterator(root.iterator(), 1);
	}

	/**
	 * Returns the immutable sorted set equal to this sorted set with the given key removed. If no such key exists,
	 * returns this sorted set.
	 */
	public final PersistentSortedSet removeIfPresent(Object key) {
		SortedMapNode current = this.root;
		SortedMapNode next = current.removeKey(key);
		// An unchanged root (the same object) means the key was absent, so no new set is made.
		return next == current ? this : new PersistentSortedSet(next);
	}

	public final PersistentSortedSet remove(Object value) {
		// This always builds a new set, even when nothing was removed.
		return new PersistentSortedSet(this.root.removeKey(value));
	}

	public final TreeIterator tailIterator(Bound person) {
		return new TreeIterator(this.root.iterFrom(person), 1);
	}

	public PersistentSortedSet(SortedMapNode tree) {
		this.root = tree;
	}
}
