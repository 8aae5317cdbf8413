package unnamed;

/**
 * Adds CallStatus and TransportListener callbacks on top of RequestFactory.
 */
public interface TaskListener extends RequestFactory {
  void accept(Status task);

  Runnable createRunnable(TransportListener opMode);

  void dispatch(Status transMode);
}
