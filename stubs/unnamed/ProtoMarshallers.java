// Stand-in for gRPC's ProtoLiteUtils (renamed in this app): the extension registry the marshallers
// parse with.
package unnamed;

public final class ProtoMarshallers {
    public static volatile ProtoExtensionRegistry extensionRegistry = new ProtoExtensionRegistry();

    private ProtoMarshallers() {
    }
}
