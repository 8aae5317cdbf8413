// Stand-in for Play services' sign-in coordinator (zact): the request waiting for the sign-in, the
// scopes asked for, and the sign-in client finished when done.
package unnamed;

import java.util.Set;

public final class SignInCoordinator {
    public final RequestContext requestContext;
    public final SignInClient signInClient;
    public final Set scopes;

    public SignInCoordinator(RequestContext requestContext, SignInClient signInClient, Set scopes) {
        this.requestContext = requestContext;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }

    /** Play services' SignInClient: ended once the sign-in answered. */
    public interface SignInClient {
        void finish();
    }
}
