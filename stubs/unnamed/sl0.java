// Stand-in for protobuf-lite's MessageLite (library fragment sl0), as ValueNode.
package unnamed;

public interface sl0 extends ValueNode {
}
