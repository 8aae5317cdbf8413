/*
 * A message builder that starts from the given default instance and adds nothing to its base.
 */
package unnamed;

public final class HpkeConfigBuilder extends GeneratedBuilderBase {
    public HpkeConfigBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
