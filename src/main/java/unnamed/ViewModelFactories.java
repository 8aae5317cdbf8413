package unnamed;

public abstract class ViewModelFactories {
    public static StoreBinding forOwner(LoadRequest owner) {
        // The owner must also be a StoreOwner; otherwise the cast throws ClassCastException.
        return new StoreBinding(owner, ((StoreOwner) owner).getViewModelStore());
    }
}
