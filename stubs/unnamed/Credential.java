// Stand-in for a Firebase Auth credential handed to ProviderManager.
package unnamed;

public interface Credential {
}
