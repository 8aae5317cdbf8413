package unnamed;

/** Stand-in for the owner type a Kotlin function reference to Pipeline.Stage.Builder names. */
public final class StageBuilderType {
    private StageBuilderType() {
    }
}
