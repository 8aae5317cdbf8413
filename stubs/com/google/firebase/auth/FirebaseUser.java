// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase.auth): a signed-in user,
// known here by its uid. It is the user the library pieces know as AuthUser (profile, providers).
package com.google.firebase.auth;

public class FirebaseUser extends unnamed.AuthUser {
    private final String uid;

    public FirebaseUser(String uid) {
        super(new unnamed.UserProfile(uid, "firebase", null, null, false, null, null), new java.util.ArrayList(), null, false, null);
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    // The ID token, issued here in place of Google's servers: an unsigned JWT with this user's
    // claims (seconds since the epoch), valid for an hour. It is kept until it expires or a
    // refresh is forced.
    private final long signedInAt = System.currentTimeMillis() / 1000L;
    private GetTokenResult idToken;

    public synchronized com.google.android.gms.tasks.Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000L;
        if (forceRefresh || idToken == null
                || ((Integer) idToken.getClaims().get("exp")).longValue() <= now) {
            java.util.Map<String, Object> firebase = new java.util.HashMap<>();
            firebase.put("sign_in_provider", "custom");
            java.util.Map<String, Object> claims = new java.util.HashMap<>();
            claims.put("sub", uid);
            claims.put("user_id", uid);
            claims.put("auth_time", (int) signedInAt);
            claims.put("iat", (int) now);
            claims.put("exp", (int) (now + 3600L));
            claims.put("firebase", firebase);
            String payload = "{\"sub\":\"" + uid + "\",\"auth_time\":" + signedInAt + ",\"iat\":" + now
                    + ",\"exp\":" + (now + 3600L) + ",\"firebase\":{\"sign_in_provider\":\"custom\"}}";
            java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
            // The token is made locally and left unsigned (alg none); Firebase Authentication gets
            // its ID tokens from its servers, signed with RS256.
            String token = b64.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    + "." + b64.encodeToString(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
            idToken = new GetTokenResult(token, claims);
        }
        // The task returned here is always complete; the real getIdToken may have to wait on a
        // network refresh.
        return com.google.android.gms.tasks.Tasks.forResult(idToken);
    }
}
