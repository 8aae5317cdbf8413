// Stand-in for Firebase Auth's SignInMethodQueryResult: the sign-in methods of an email (may be null).
package unnamed;

import java.util.List;

public class ListResult {
    public final List items;

    public ListResult(List items) {
        this.items = items;
    }
}
