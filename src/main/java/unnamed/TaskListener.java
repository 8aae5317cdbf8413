package unnamed;

/**
 * Adds CallStatus and TransportListener callbacks on top of RequestFactory.
 */
public interface TaskListener extends RequestFactory {
  void accept(CallStatus task);

  Runnable createRunnable(TransportListener opMode);

  void dispatch(CallStatus transMode);
}
