// Stand-in for the block kotlinx-coroutines' Delay.invokeOnTimeout runs when the time is up.
package unnamed;

public interface TimeoutTask extends Runnable {
}
