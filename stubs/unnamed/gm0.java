// Stand-in for AndroidX Credentials' GetCredentialUnknownException (library fragment gm0).
package unnamed;

public class gm0 extends Exception {
    public gm0(String message) {
        super(message);
    }
}
