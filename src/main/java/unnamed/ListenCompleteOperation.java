package unnamed;

/**
 * A listen complete operation.
 */
public final class ListenCompleteOperation extends RequestDescriptor {
  public ListenCompleteOperation(WriteSource source, ImmutablePath path) {
    // Kind 4 is passed to the base. The assert below rejects user sources.
    super(4, source, path);
    // source type 1 is a user source
    AssertUtils.hardAssert(
        "Can't have a listen complete from a user source", !(source.type == 1));
  }

  @Override
  public final RequestDescriptor resolve(ChildName childName) {
    ImmutablePath newPath = this.target;
    // An empty path is kept as EMPTY in the returned operation. The childName argument is not
    // used.
    if (newPath.isEmpty()) {
      return new ListenCompleteOperation(this.source, ImmutablePath.EMPTY);
    } else {
      return new ListenCompleteOperation(
          this.source, newPath.getParent());
    }
  }

  @Override
  public final String toString() {
    return "ListenComplete { path="
        + this.target
        + ", source="
        + this.source
        + " }";
  }
}
