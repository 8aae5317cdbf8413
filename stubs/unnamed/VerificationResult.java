// Stand-in for the app-verification result Firebase Auth sends with a backend call: a reCAPTCHA v2
// response, the client type and a reCAPTCHA Enterprise token (all null when the call goes
// unverified).
package unnamed;

public final class VerificationResult {
    public final String captchaResponse;
    public final String clientType;
    public final String recaptchaToken;

    public VerificationResult(String captchaResponse, String clientType, String recaptchaToken) {
        this.captchaResponse = captchaResponse;
        this.clientType = clientType;
        this.recaptchaToken = recaptchaToken;
    }
}
