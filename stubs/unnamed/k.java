// Stand-in for Firebase Messaging's AutoInit (library fragment k): e the FirebaseMessaging it
// serves, f() whether auto-init is on.
package unnamed;

public class k {
    public Object e;
    public boolean enabled = true;

    public boolean f() {
        return enabled;
    }
}
