// Stand-in for an AndroidX Credentials request (library fragment ir): d() is the callback that
// receives its error.
package unnamed;

import androidx.credentials.exceptions.GetCredentialUnknownException;

public class ir {
    public Callback callback;

    public Callback d() {
        return callback;
    }

    /** The credential callback; c reports an error. */
    public interface Callback {
        void c(GetCredentialUnknownException error);
    }
}
