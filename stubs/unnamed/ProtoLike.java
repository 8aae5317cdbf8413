// Stand-in for Firestore's pipeline type that converts to a pipeline value (shortened to ProtoLike
// in this app); a marker.
package unnamed;

public interface ProtoLike {
}
