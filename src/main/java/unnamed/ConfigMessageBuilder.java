/*
 * Has its own class name but inherits every operation; construct it with the message it should
 * start from.
 */
package unnamed;

/**
 * Adds no behavior; the wrapped message goes straight to GeneratedBuilderBase.
 */
public final class ConfigMessageBuilder extends GeneratedBuilderBase {
  public ConfigMessageBuilder(GeneratedMessageLite wrapped) {
    super(wrapped);
  }
}
