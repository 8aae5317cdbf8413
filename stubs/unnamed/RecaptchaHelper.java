// Stand-in for Firebase Auth's reCAPTCHA Enterprise helper object: the one instance the token
// listeners are made for.
package unnamed;

public final class RecaptchaHelper {
    public static final RecaptchaHelper INSTANCE = new RecaptchaHelper();

    private RecaptchaHelper() {
    }
}
