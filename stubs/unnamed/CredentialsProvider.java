// Stand-in for Firestore's FirebaseAuthCredentialsProvider: hands out the signed-in user's ID token
// (from the FirebaseAuth stand-in). tokenCounter rises on every token change, so a fetch that was
// overtaken by a change is dropped and started again (ContinuationAdapter).
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

public final class CredentialsProvider {
    public int tokenCounter;

    /** A token change (sign-in, sign-out or refresh): fetches in flight are stale. */
    public synchronized void onIdTokenChanged() {
        tokenCounter++;
    }

    /** The current token, or null when nobody is signed in. */
    public synchronized Task getToken() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return Tasks.forResult(null);
        }
        Task<TokenResult> tokens = user.getIdToken(false).continueWith(task -> {
            GetTokenResult result = task.getResult();
            java.util.Map<String, Object> claims = result.getClaims();
            return new TokenResult(result.getToken(), seconds(claims, "exp"), seconds(claims, "auth_time"),
                    seconds(claims, "iat"), "custom", claims);
        });
        return tokens.continueWithTask(new ContinuationAdapter(this, tokenCounter));
    }

    private static long seconds(java.util.Map<String, Object> claims, String name) {
        Object value = claims.get(name);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
