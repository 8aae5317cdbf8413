package unnamed;

import th.renvalia.app.ShopTrackingService;

/**
 * One step of the shop status check on resume. Kind 2 runs on the service's executor: it asks the
 * server for /v1/shop/me and hands the answer, or null when the call threw, to ShopStatusTask on
 * the handler. Kind 0 runs on the handler 30 s after a failed check and starts the next attempt.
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
            service.checkShopStatus(this.attempt + 1);
            return;
        }
        Object response;
        try {
            response = ApiClient.Companion.getInstance(service).request("GET", "/v1/shop/me", null);
        } catch (Throwable e) {
            response = new FailureResult(e);
        }
        ShopResponse shopResponse = response instanceof FailureResult ? null : (ShopResponse) response;
        service.handler.post(new ShopStatusTask(service, shopResponse, this.attempt));
    }
}
