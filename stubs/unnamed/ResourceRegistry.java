// Stand-in for an unidentified library registry of resources (TaskRunner2 starts or clears it):
// with no resources registered here, start and clear have nothing to do.
package unnamed;

public class ResourceRegistry {
    public void start() {
    }

    public void clear() {
    }
}
