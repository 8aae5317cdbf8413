// Stand-in for Play services' Api.ApiOptions (shortened to ApiOptions in this app): the options an
// API client is built with. The fused location client takes none: NO_OPTIONS is the stateless
// no-options value (EqualityMarker, all of whose instances are equal).
package unnamed;

public interface ApiOptions {
    ApiOptions NO_OPTIONS = new EqualityMarker();
}
