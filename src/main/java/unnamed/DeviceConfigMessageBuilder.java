/*
 * Every builder operation is inherited from GeneratedBuilderBase.
 */
package unnamed;

/**
 * Builder started from an existing message; it adds nothing to its base.
 */
public final class DeviceConfigMessageBuilder extends GeneratedBuilderBase {
    public DeviceConfigMessageBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
