/*
 * Extends RequestFactory with status callbacks and a factory for transport-bound runnables.
 */
package unnamed;

public interface TaskListener extends RequestFactory {
  void accept(Status status);

  Runnable createRunnable(TransportListener transportListener);

  void dispatch(Status status);
}
