/*
 * The second stage of an integrity check. It takes the prepared token provider as its argument,
 * asks it for a token bound to the nonce, and in each path gives next one call, with the token
 * text or with null.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.StandardIntegrityManager;

/**
 * Requests a standard integrity token for the nonce from a prepared provider (kind 2, the only
 * one) and hands the token string, or null on failure, to the next step.
 */
public final class TokenRequest implements StateFunction {
    public final String nonce;
    public final StateFunction next;
    public final IntegrityContext context;
    public final int kind;

    public TokenRequest(String nonce, StateFunction next, IntegrityContext context, int kind) {
        this.nonce = nonce;
        this.next = next;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        StandardIntegrityManager.StandardIntegrityTokenProvider provider =
                (StandardIntegrityManager.StandardIntegrityTokenProvider) value;
        try {
            // The nonce goes in as the request hash, which the returned token carries.
            provider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(nonce).build())
                    .addOnSuccessListener(new OnSuccessListener<StandardIntegrityManager.StandardIntegrityToken>() {
                        @Override
                        public void onSuccess(StandardIntegrityManager.StandardIntegrityToken token) {
                            next.invoke(token.token());
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Failure gives null, so the next step sees the same thing as with no
                            // token.
                            next.invoke(null);
                        }
                    });
        } catch (Throwable e) {
            // Covers a throw from the builder or from request, where no task exists and neither
            // listener will fire.
            next.invoke(null);
        }
        // The token arrives later through the listeners; the return value only satisfies
        // StateFunction.
        return Unit.INSTANCE;
    }
}
