/*
 * Holds a set of shared dispatchers, each wrapping a provider in an engine strategy that is chosen
 * once at construction from the platform. The static block builds them in a fixed order when the
 * class is first loaded.
 */
package unnamed;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class Dispatcher {
    public static final Dispatcher BATCHED;
    public static final Dispatcher DEBOUNCED;
    public static final Dispatcher DEFAULT;
    public static final Dispatcher IMMEDIATE;
    public static final Dispatcher LAZY;
    public final EngineSource strategy;

    static {
        DEFAULT = new Dispatcher(new BellManager(25));
        IMMEDIATE = new Dispatcher(new ImmediateTask(26));
        new Dispatcher(new ShopTrackingHelper(26));
        new Dispatcher(new IdleTask(26));
        BATCHED = new Dispatcher(new BatchTask(15));
        LAZY = new Dispatcher(new LazyTask());
        DEBOUNCED = new Dispatcher(new MultiRoleHelper(25));
    }

    public Dispatcher(EngineProvider target) {
        // The strategy depends on the mode and on the runtime vendor.
        if (TinkFipsUtil.useOnlyFips()) {
            this.strategy = new RestrictedStrategy(target, 7);
            return;
        }
        if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            this.strategy = new AndroidStrategy(target, 7);
            return;
        }
        this.strategy = new IdentityCredentialCallback(target);
    }
}
