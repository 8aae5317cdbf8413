// Stand-in for Firebase's internal IdTokenListener: told the new ID token result.
package unnamed;

public interface IdTokenListenerEntry {
    void onAuthResult(AuthResult result);
}
