/*
 * Base for objects tracked in a Registry that remove themselves when disposed. dispose runs its
 * body at most once, under a lock on the registry's children map, removing this object by identity
 * from the list keyed by itself and, for a non-default key, from the list keyed by its parent, and
 * then clears owner.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScopedDisposable {

    public abstract boolean matches(int key);

    public abstract boolean isSameAs(ScopedDisposable component);

    public abstract ScopedDisposable parentFor(QuerySpec key);

    public abstract void attach(Node parent);

    public abstract QuerySpec getKey();

    public abstract void visit(Visitor visitor);

    public abstract Node createChild(Change update, QuerySpec key);

    /**
     * Guards dispose so that repeated or concurrent calls perform the removal only once.
     */
    public final AtomicBoolean disposed = new AtomicBoolean(false);
    public Registry owner;
    /**
     * When true, dispose asserts that this object was found in its own list.
     */
    public boolean detached = false;

    public final void dispose() {
        if (disposed.compareAndSet(false, true)) {
            Registry registry = owner;
            if (registry != null) {
                synchronized (registry.children) {
                    List children = (List) registry.children.get(this);
                    boolean removed;
                    {
                        // remove this entry by identity
                        removed = false;
                        if (children != null) {
                            for (int i = 0; i < children.size(); i++) {
                                // Identity rather than equals, so an equal but different instance
                                // in the same list is left in place.
                                if (children.get(i) == this) {
                                    children.remove(i);
                                    removed = true;
                                    break;
                                }
                            }
                            // An emptied list is dropped so the map keeps no empty entries.
                            if (children.isEmpty()) {
                                registry.children.remove(this);
                            }
                        }
                    }
                    EjectionChecker.hardAssert(removed || !detached);
                    if (!getKey().isDefault()) {
                        // The parent is looked up from a spec rebuilt from this key's value; a
                        // default key has no parent entry to clean.
                        ScopedDisposable parent = parentFor(QuerySpec.of(getKey().value));
                        List parentChildren = (List) registry.children.get(parent);
                        if (parentChildren != null) {
                            // remove this entry by identity
                            for (int i = 0; i < parentChildren.size(); i++) {
                                if (parentChildren.get(i) == this) {
                                    parentChildren.remove(i);
                                    break;
                                }
                            }
                            if (parentChildren.isEmpty()) {
                                registry.children.remove(parent);
                            }
                        }
                    }
                }
                // Drops the reference to the registry; with disposed already set, later calls
                // return before reaching this point.
                owner = null;
            }
        }
    }

}
