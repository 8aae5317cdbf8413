package unnamed;

/**
 * Adds no behavior; the wrapped zx2 goes straight to xx2.
 */
public final class WrappingAdapter extends xx2 {
  public WrappingAdapter(zx2 wrapped) {
    super(wrapped);
  }
}
