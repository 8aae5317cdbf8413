// Stand-in for Kotlin's CharIterator / IntIterator marker the range iterator implements.
package unnamed;

public interface RangeMarker {
}
