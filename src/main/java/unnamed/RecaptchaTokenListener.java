/*
 * Bridges a reCAPTCHA token request to a TaskCompletionSource. A token completes the task with a
 * VerificationResult. Most failures complete it with an all-null result, so the backend call goes
 * ahead without app verification.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class RecaptchaTokenListener implements OnSuccessListener, OnFailureListener {
    /**
     * 0 puts the token in the third VerificationResult slot; any other value puts it in the first.
     */
    public final int mode;
    public final TaskCompletionSource task;

    public RecaptchaTokenListener(RecaptchaHelper recaptcha, TaskCompletionSource source) {
        this.mode = 0;
        this.task = source;
        Objects.requireNonNull(recaptcha);
    }

    @Override
    public void onFailure(Exception exception) {
        RecaptchaHelper helper = RecaptchaHelper.INSTANCE;
        Log.e("zo0", "Failed to get reCAPTCHA token with error [" + exception.getMessage() + "]- calling backend without app verification");
        // Only a CodedException whose code ends with "UNAUTHORIZED_DOMAIN" fails the task; any
        // other exception, of any type, still completes it with an all-null result.
        if (!(exception instanceof CodedException) || !((CodedException) exception).code.endsWith("UNAUTHORIZED_DOMAIN")) {
            this.task.setResult(new VerificationResult(null, null, null));
        } else {
            this.task.setException(exception);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                this.task.setResult(new VerificationResult(null, null, str));
                break;
            default:
                String str2 = (String) obj;
                this.task.setResult(new VerificationResult(str2, null, null));
                break;
        }
    }

    /**
     * Unlike the two-argument constructor, this one takes the mode explicitly and does not
     * null-check the helper.
     */
    public RecaptchaTokenListener(RecaptchaHelper recaptcha, TaskCompletionSource source, int mode) {
        this.mode = mode;
        this.task = source;
    }
}
