// Stand-in for an AndroidX Credentials request (library fragment pr): e() is the callback that
// receives its error.
package unnamed;

public class pr {
    public ir.Callback callback;

    public ir.Callback e() {
        return callback;
    }
}
