package unnamed;

/**
 * Adds no behavior; the wrapped message goes straight to GeneratedBuilderBase.
 */
public final class WrappingAdapter extends GeneratedBuilderBase {
  public WrappingAdapter(GeneratedMessageLite wrapped) {
    super(wrapped);
  }
}
