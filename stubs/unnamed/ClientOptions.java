// Stand-in for Play services' Api.ApiOptions.Optional: options a client may be given (the sign-in
// options ConsentDefaults holds are one).
package unnamed;

public interface ClientOptions extends ApiOptions {
}
