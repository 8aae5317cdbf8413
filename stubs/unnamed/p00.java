// Stand-in for Firestore's DocumentViewChange.Type (library fragment p00): how a document changed
// in a view.
package unnamed;

public enum p00 {
    REMOVED,
    ADDED,
    MODIFIED,
    METADATA
}
