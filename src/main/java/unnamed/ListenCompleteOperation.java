/*
 * Represents an operation of kind 4 with a source and a target path, and its constructor rejects
 * sources of type 1. resolve builds the same operation one level down by dropping the first path
 * segment; an empty path stays empty.
 */
package unnamed;

/**
 * A listen complete operation.
 */
public final class ListenCompleteOperation extends RequestDescriptor {
  public ListenCompleteOperation(WriteSource source, DataPath path) {
    super(4, source, path);
    // source type 1 is a user source
    EjectionChecker.hardAssert(
        "Can't have a listen complete from a user source", !(source.type == 1));
  }

  @Override
  public final RequestDescriptor resolve(Scope childName) {
    DataPath newPath = this.target;
    if (newPath.isEmpty()) {
      return new ListenCompleteOperation(this.source, DataPath.EMPTY);
    } else {
      return new ListenCompleteOperation(
          this.source, newPath.popFront());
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
