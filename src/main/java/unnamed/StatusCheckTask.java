/*
 * Runs the network half of the shop status check off the handler, and the retry tick on it. Both
 * paths end either in ShopStatusTask with the answer or in checkShopStatus with the attempt
 * counted up.
 */
package unnamed;

import th.renvalia.app.ShopTrackingService;

/**
 * One step of the shop status check on resume. Kind 2 runs on the service's executor: it asks the
 * server for /v1/shop/me and hands the answer, or null when the session is gone, to ShopStatusTask
 * on the handler. Kind 0 runs on the handler 30 s after a failed check and starts the next attempt.
 */
public final class StatusCheckTask implements Runnable {
    public final ShopTrackingService service;
    public final int attempt;
    public final int kind;

    public StatusCheckTask(ShopTrackingService service, int attempt, int kind) {
        this.service = service;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ShopTrackingService service = this.service;
        if (this.kind == 0) {
            // Each retry passes the attempt up by one, so a run of failures counts upward from
            // wherever the first call started.
            service.checkShopStatus(this.attempt + 1);
            return;
        }
        Object response;
        try {
            // The answer comes back from this call directly, so it holds this executor thread
            // until it returns. Any throwable becomes a FailureResult, so all outcomes are
            // examined in one place below.
            response = ApiClient.Companion.getInstance(service).request("GET", "/v1/shop/me", null);
        } catch (Throwable e) {
            response = new FailureResult(e);
        }
        Throwable error = NullChecks.exceptionOrNull(response);
        // Only a lost session answers null (sign in again); a failed call (offline) is a failed
        // response, which ShopStatusTask tries again in 30 s.
        ShopResponse shopResponse = error == null ? (ShopResponse) response
                : error instanceof NoSessionException ? null : new ShopResponse(0, null, null, false);
        // Whatever the outcome, ShopStatusTask runs on the handler with the same attempt number it
        // was started with.
        service.handler.post(new ShopStatusTask(service, shopResponse, this.attempt));
    }
}
