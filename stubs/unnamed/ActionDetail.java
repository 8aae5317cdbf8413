// Stand-in for the firebase_auth Flutter plugin's action code info data: the email, and the
// previous email where the operation has one. The (String, int) form is the plain or empty data.
package unnamed;

public class ActionDetail {
    public final String email;
    public final String previousEmail;

    public ActionDetail(String email, String previousEmail) {
        this.email = email;
        this.previousEmail = previousEmail;
    }

    public ActionDetail(String email, int mask) {
        this(email, (String) null);
    }
}
