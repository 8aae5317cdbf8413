package unnamed;

public final class MessageBuilder extends GeneratedBuilderBase {
  /**
   * Only forwards the prototype to GeneratedBuilderBase.
   */
  public MessageBuilder(GeneratedMessageLite data) {
    super(data);
  }
}
