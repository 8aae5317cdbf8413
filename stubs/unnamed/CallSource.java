// Stand-in for the source a request of an unidentified library pipeline reads from (RequestFactory2.create).
package unnamed;

public interface CallSource {
}
