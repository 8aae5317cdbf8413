// Stand-in for protobuf's ProtocolStringList (shortened to ProtoStringList in this app).
package unnamed;

public class ProtoStringList extends java.util.ArrayList<String> {
}
