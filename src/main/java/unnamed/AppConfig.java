/*
 * Constants shared by the call-notification code: the candidate channel ids and the vibration
 * timing.
 */
package unnamed;

import java.util.List;

/** Fixed settings of the customer-call notifications. */
public final class AppConfig {
    private AppConfig() {
    }

    /**
     * Every id the call channel can have: sound and vibration, sound only, vibration only, quiet.
     * CallHub.refreshChannels keeps the one for the current choice and deletes the others.
     */
    public static final List callChannelIds =
            ListUtils.listOf("shop_calls_sv", "shop_calls_s", "shop_calls_v", "shop_calls_q");

    /** Off/on times in ms of the call vibration, used by the channel and the in-app cue. */
    public static final long[] vibrationPattern = {0L, 400L, 200L, 400L};
}
