/*
 * Checks how a reCAPTCHA listener completes its task: a token is stored in one of two fields
 * depending on the mode, an unauthorized-domain failure fails the task, and any other failure
 * completes it with an empty result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaTokenListenerTest {
    @Test
    public void tokensLandByModeAndOnlyAnUnauthorizedDomainFailsTheCall() {
        TaskCompletionSource mode0 = new TaskCompletionSource();
        // The default mode stores the token as recaptchaToken.
        new RecaptchaTokenListener(RecaptchaHelper.INSTANCE, mode0).onSuccess("tok");
        assertEquals("tok", ((VerificationResult) mode0.getTask().getResult()).recaptchaToken);
        TaskCompletionSource mode1 = new TaskCompletionSource();
        // Mode 1 stores the same token as captchaResponse.
        new RecaptchaTokenListener(RecaptchaHelper.INSTANCE, mode1, 1).onSuccess("tok");
        assertEquals("tok", ((VerificationResult) mode1.getTask().getResult()).captchaResponse);

        TaskCompletionSource other = new TaskCompletionSource();
        // A network error still completes the task successfully, with no token in either field.
        new RecaptchaTokenListener(RecaptchaHelper.INSTANCE, other).onFailure(new CodedException("ERROR_NETWORK", "down"));
        VerificationResult unverified = (VerificationResult) other.getTask().getResult();
        assertNull(unverified.recaptchaToken);
        assertNull(unverified.captchaResponse);
        TaskCompletionSource refused = new TaskCompletionSource();
        CodedException domain = new CodedException("ERROR_UNAUTHORIZED_DOMAIN", "no");
        new RecaptchaTokenListener(RecaptchaHelper.INSTANCE, refused).onFailure(domain);
        // Only the unauthorized-domain code fails the task, and with the same exception.
        assertEquals(domain, refused.getTask().getException());
    }
}
