// Stand-in for Google datatransport's SynchronizationGuard.CriticalSection (shortened to Step in this
// app): a block run while the event store is held.
package unnamed;

public interface Step {
    Object perform();
}
