/*
 * Holds one shared compiled TextPattern, so every topic check uses the same expression without
 * compiling it again.
 */
package unnamed;

/** The rule for FCM topic names that the app stores and subscribes (job-push topics from Dart). */
public final class TopicRules {
    /** Firebase's own rule for a topic name: 1 to 900 of letters, digits and -_.~%. */
    public static final TextPattern pattern = new TextPattern("^[a-zA-Z0-9\\-_.~%]{1,900}$");

    private TopicRules() {
    }
}
