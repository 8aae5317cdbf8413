package unnamed;

/**
 * Holder for a {@link ProviderDelegate}.
 */
public final class ProviderWrapper extends BaseHolder {

    public final ProviderDelegate delegate;

    public ProviderWrapper(ProviderDelegate delegate) {
        this.delegate = delegate;
    }
}
