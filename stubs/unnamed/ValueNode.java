// Stand-in for protobuf-lite's MessageLite as the Firestore pieces name it (ValueNode): any built
// message, such as a ValueProto.
package unnamed;

public interface ValueNode {
}
