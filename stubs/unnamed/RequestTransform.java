// Stand-in for the transform an unidentified library request pipeline applies (RequestPipelineFactory).
package unnamed;

public interface RequestTransform {
}
