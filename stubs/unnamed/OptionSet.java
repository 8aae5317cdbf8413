// Stand-in for Play services' Api.ApiOptions.NotRequiredOptions: options a client needs none of
// (EqualityMarker, the stateless no-options value, is one).
package unnamed;

public interface OptionSet extends ApiOptions {
}
