// Stand-in for the google_sign_in_android plugin's Pigeon result base of an authorize call (AuthorizeFailure is one).
package unnamed;

public abstract class AuthorizeResult {
}
