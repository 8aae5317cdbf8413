/*
 * Three outcomes for a fixed-mode location check, with no data attached.
 */
package unnamed;

/** The outcome of a fixed-mode location check: move the pin, keep it, or check again soon. */
public enum FixDecision {
    MOVE,
    RETRY,
    KEEP
}
