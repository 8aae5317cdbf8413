// Stand-in for Firebase Auth's logging wrapper of an operation callback: failures are logged before
// they are handed on.
package unnamed;

public final class LoggingCallback implements AuthJson.Listener {
    public final AuthJson.Listener callback;
    public final OperationLogger logger;

    public LoggingCallback(AuthJson.Listener callback, OperationLogger logger) {
        this.callback = callback;
        this.logger = logger;
    }

    @Override
    public void onSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(Exception error) {
        logger.e("Backend call failed", error);
        callback.onFailure(error);
    }
}
