// Stand-in for Tink's key parsing (shortened to KeysetParser in this app): the parameters of a key
// proto.
package unnamed;

public final class KeysetParser {
    private KeysetParser() {
    }

    public static Object parse(KeyProto proto) throws java.security.GeneralSecurityException {
        if (proto == null) {
            throw new java.security.GeneralSecurityException("no key to parse");
        }
        return proto.parameters();
    }
}
