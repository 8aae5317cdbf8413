// Stand-in for Firebase's inject Provider (com.google.firebase.inject.Provider): hands out the
// component it provides, or null when there is none.
package unnamed;

public interface InjectProvider {
    Object get();
}
