// Stand-in for AndroidX DataStore's InterProcessCoordinator (DataStore is not in the build): what a
// file connection coordinates its reads and writes with.
package unnamed;

public interface ProcessCoordinator {
}
