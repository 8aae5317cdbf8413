// Stand-in for the key of a resource an unidentified library loads (RequestPipelineFactory.create, StateHolder).
package unnamed;

public interface ResourceKey {
}
