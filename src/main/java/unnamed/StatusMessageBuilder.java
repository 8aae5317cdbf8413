/*
 * The builder type for StatusMessage, created from the default instance by newBuilder and by
 * dynamicMethod.
 */
package unnamed;

public final class StatusMessageBuilder extends GeneratedBuilderBase {
  /**
   * Only forwards the prototype to GeneratedBuilderBase.
   */
  public StatusMessageBuilder(GeneratedMessageLite data) {
    super(data);
  }
}
