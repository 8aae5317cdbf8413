/*
 * Presents another immutable list in reverse order without copying it. Index i maps to size-1-i in
 * the original, and reverse hands back the original itself. Searches swap roles, so indexOf is
 * derived from the original's lastIndexOf and lastIndexOf from its indexOf.
 */
package unnamed;

// Reversed view of another immutable list.
public final class ReversedList extends ImmutableListBase {
  public final transient ImmutableListBase original;

  public ReversedList(ImmutableListBase original) {
    super(3);
    this.original = original;
  }

  @Override
  public final ImmutableListBase reverse() {
    return this.original;
  }

  @Override
  public final ImmutableListBase subList(int fromIndex, int toIndex) {
    final ImmutableListBase original = this.original;
    ScheduleHelper.checkFromToIndex(fromIndex, toIndex, original.size());
    // A reversed range [from, to) equals the original's range [size-to, size-from) read backwards.
    // For example, with size 5, subList(1,3) takes original indices 2 and 3, and reversing them
    // gives o[3], o[2], which is r[1], r[2].
    return original
        .subList(
            original.size() - toIndex,
            original.size() - fromIndex)
        .reverse();
  }

  @Override
  public final boolean contains(Object element) {
    return this.original.contains(element);
  }

  @Override
  public final Object get(int index) {
    final ImmutableListBase original = this.original;
    ScheduleHelper.checkIndex(index, original.size());
    return original.get(
        (original.size() - 1) - index);
  }

  @Override
  public final int indexOf(Object obj) {
    final ImmutableListBase originalList = this.original;
    int lastIndex = originalList.lastIndexOf(obj);
    if (lastIndex >= 0) {
      return (originalList.size() - 1) - lastIndex;
    } else {
      return -1;
    }
  }

  @Override
  public final int lastIndexOf(Object obj) {
    final ImmutableListBase originalList = this.original;
    int firstIndex = originalList.indexOf(obj);
    if (firstIndex >= 0) {
      return (originalList.size() - 1) - firstIndex;
    } else {
      return -1;
    }
  }

  @Override
  public final int size() {
    return this.original.size();
  }
}
