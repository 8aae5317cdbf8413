/*
 * A Future whose execute method also takes a Runnable together with the Executor to use.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract interface ExecutableFuture
  extends Future
{
  public abstract void execute(Runnable runnable, Executor executor);
}
