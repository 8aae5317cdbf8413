// Stand-in for AndroidX DataStore's DataStore (not in the build): a store the nested-update guard
// tells apart by identity.
package unnamed;

public interface DataStore {
}
