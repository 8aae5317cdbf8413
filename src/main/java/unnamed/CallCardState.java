/*
 * Two plain mutable flags with no logic of their own; MainActivity's code sets and reads them.
 */
package unnamed;

/**
 * Keep-over-lock state of MainActivity. armed: the activity shows over the lock screen for an
 * accepted call (set by handleLockIntent, cleared when the over-lock is dropped). open: Dart's
 * call card is showing (kind 5 "callCard"); while it is open, stopping the activity keeps the
 * over-lock.
 */
public final class CallCardState {
    public boolean armed;
    public boolean open;
}
