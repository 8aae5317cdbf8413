package unnamed;

public final class MessageBuilder extends BuilderBase {
  /**
   * Only forwards the prototype to BuilderBase.
   */
  public MessageBuilder(BuilderPrototype data) {
    super(data);
  }
}
