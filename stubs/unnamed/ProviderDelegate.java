package unnamed;

/** Stand-in for Firebase Auth's PhoneAuthProvider and EmailAuthProvider credential factories. */
public final class ProviderDelegate {
    private ProviderDelegate() {
    }

    /** Stand-in for Firebase Auth's PhoneAuthCredential: a verification id and its SMS code. */
    public static final class PhoneCredential extends CredentialBase {
        public final String verificationId;
        public final String smsCode;

        public PhoneCredential(String verificationId, String smsCode) {
            this.verificationId = verificationId;
            this.smsCode = smsCode;
        }

        @Override
        public String getProviderId() {
            return "phone";
        }

        @Override
        public String getSignInMethod() {
            return "phone";
        }
    }

    public static CredentialBase phoneCredential(String verificationId, String smsCode) {
        return new PhoneCredential(verificationId, smsCode);
    }

    /**
     * Takes any link, unlike Firebase Auth, which throws IllegalArgumentException for a link that
     * is not a sign-in link.
     */
    public static CredentialBase emailLinkCredential(String email, String emailLink) {
        return new EmailCredential(email, null, emailLink, null, false);
    }
}
