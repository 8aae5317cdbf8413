/*
 * Two choices for a resumed START: verify the shop first, or keep going.
 */
package unnamed;

/** What a START with resume does: check the shop's status first, or keep the running session. */
public enum ResumeDecision {
    VERIFY,
    KEEP
}
