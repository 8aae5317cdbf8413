package unnamed;

public final class SchemaBuilder extends GeneratedBuilderBase {
  /**
   * Only forwards the prototype to GeneratedBuilderBase.
   */
  public SchemaBuilder(GeneratedMessageLite data) {
    super(data);
  }
}
