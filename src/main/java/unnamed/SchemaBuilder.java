package unnamed;

public final class SchemaBuilder extends BuilderBase {
  /**
   * Only forwards the prototype to BuilderBase.
   */
  public SchemaBuilder(BuilderPrototype data) {
    super(data);
  }
}
