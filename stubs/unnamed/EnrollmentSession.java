// Stand-in for Firebase Auth's MultiFactorSession: the session (an ID token) a second factor is
// enrolled under.
package unnamed;

public final class EnrollmentSession {
    public final String sessionId;

    public EnrollmentSession(String sessionId) {
        this.sessionId = sessionId;
    }
}
