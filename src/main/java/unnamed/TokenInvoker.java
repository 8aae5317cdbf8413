/*
 * Filters upload-queue outcome events down to one shop's close. A match is forwarded, with the
 * stored callback, to TaskDispatchRunnable on the service handler.
 */
package unnamed;

import th.renvalia.app.ShopTrackingService;

/**
 * Upload-queue listener that waits for the outcome of one shop's "close". Kind 4 settles a close
 * the user or the close time asked for (ShopCloseCallback, through TaskDispatchRunnable kind 16);
 * kind 3 settles a close the server status ordered (ServerCloseCallback, kind 19).
 */
public final class TokenInvoker implements StateFunction {
    public final String shopId;
    public final ShopTrackingService service;
    public final Object callback;
    public final int kind;

    public TokenInvoker(String shopId, ShopTrackingService service, Object callback, int kind) {
        this.shopId = shopId;
        this.service = service;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        OpEvent event = (OpEvent) argument;
        // Outcomes of other shops and of other ops are not this close's.
        if (ArgumentUtils.areEqual(event.type, "close") && ArgumentUtils.areEqual(event.shopId, this.shopId)) {
            // Kind 3 picks dispatch kind 19, and any other kind picks 16.
            this.service.handler.post(new TaskDispatchRunnable(this.kind == 3 ? 19 : 16, this.callback, event));
        }
        // Unit is returned because the queue's listeners are StateFunctions, which must return a
        // value.
        return Unit.INSTANCE;
    }
}
