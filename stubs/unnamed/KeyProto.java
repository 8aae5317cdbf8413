// Stand-in for a Tink key proto (shortened to KeyProto in this app): a key and its parameters.
package unnamed;

public class KeyProto implements KeyObject {
    public Object params;

    @Override
    public Object parameters() {
        return params;
    }
}
