// Stand-in for protobuf's ExtensionRegistryLite (renamed in this app): the marshallers' extensions;
// the messages here have none.
package unnamed;

public final class ProtoExtensionRegistry {
}
