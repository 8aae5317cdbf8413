// Stand-in for Firebase Auth's operation callback: hands the backend's answer, or its failure, to
// the operation it belongs to.
package unnamed;

public final class OperationCallback implements AuthJson.Listener {
    public final ApiOperation operation;

    public OperationCallback(ApiOperation operation) {
        this.operation = operation;
    }

    @Override
    public void onSuccess(Object response) {
        operation.onResponse(response);
    }

    @Override
    public void onFailure(Exception error) {
        operation.fail(error);
    }
}
