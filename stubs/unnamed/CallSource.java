// Stand-in for the source a request of an unidentified library pipeline reads from (RequestPipelineFactory.create).
package unnamed;

public interface CallSource {
}
