// Stand-in for the Firebase Auth piece that takes a credential a provider handed back (kind 22); its
// handling belongs to the implementing class.
package unnamed;

public interface ProviderManager {
    void handle(Credential credential);
}
