// Stand-in for kotlinx-coroutines' resume token (the RESUME_TOKEN symbol): proof that a tryResume call
// won, to be handed to completeResume.
package unnamed;

public final class ResumeToken {
    public static final ResumeToken RESUME_TOKEN = new ResumeToken("RESUME_TOKEN");

    public final String name;

    public ResumeToken(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
