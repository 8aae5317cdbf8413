// Stand-in for Firebase Auth's internal API operation base: an operation is executed against the
// backend client with a task to complete; the backend's answers arrive through callback, are kept
// in the field their type belongs to, and then finish() delivers the result to resultHandler (a
// TaskSupplier of kind 23 completing the task). A failure fails the task.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ApiOperation {
    public final int code;
    public final OperationCallback callback = new OperationCallback(this);
    public Object resultHandler;
    public AuthUser currentUser;
    public AppInstance appInstance;
    public Object userListener;
    public SecureToken tokenResponse;
    public UserProfile accountInfo;
    public Object recaptchaParam;
    public Object recaptchaConfig;
    public Object enrollmentResult;

    public ApiOperation(int code) {
        this.code = code;
    }

    public abstract String getEndpointName();

    public abstract void execute(TaskCompletionSource source, AuthBackendClient client);

    public abstract void finish();

    public final void deliver(Object result) {
        ((TaskSupplier) resultHandler).deliver(result);
    }

    public final void fail(Exception error) {
        ((TaskCompletionSource) ((TaskSupplier) resultHandler).second).trySetException(error);
    }

    /** A backend answer: kept where its type belongs, then the operation finishes. */
    public void onResponse(Object response) {
        if (response instanceof RecaptchaParamResponse) {
            recaptchaParam = response;
        } else if (response instanceof RecaptchaConfigResponse) {
            recaptchaConfig = response;
        } else if (response instanceof SignInResult) {
            tokenResponse = ((SignInResult) response).token;
            accountInfo = ((SignInResult) response).account;
        } else if (response instanceof SendCodeResponse) {
            enrollmentResult = ((SendCodeResponse) response).sessionInfo;
        }
        finish();
    }
}
