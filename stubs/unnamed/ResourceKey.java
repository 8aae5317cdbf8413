// Stand-in for the key of a resource an unidentified library loads (RequestFactory2.create, StateHolder).
package unnamed;

public interface ResourceKey {
}
