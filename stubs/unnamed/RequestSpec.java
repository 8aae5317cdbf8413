// Stand-in for the request an unidentified library request pipeline is built for (RequestPipelineFactory).
package unnamed;

public interface RequestSpec {
}
