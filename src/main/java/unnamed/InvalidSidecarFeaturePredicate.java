/*
 * Supplies a shared one-argument predicate used to discard sidecar display features whose type is
 * not 1 or whose rectangle has zero width or height.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.internal.Lambda;

public final class InvalidSidecarFeaturePredicate extends Lambda implements StateFunction {
    /**
     * The single shared instance; arity 1 matches the one argument of invoke.
     */
    public static final InvalidSidecarFeaturePredicate INSTANCE = new InvalidSidecarFeaturePredicate(1);

    public InvalidSidecarFeaturePredicate(int arity) {
        super(arity);
    }

    // True for features that are not folds or whose bounds are empty.
    public final Boolean isInvalid(SidecarDisplayFeature it) {
        return it.getType() != 1 || it.getRect().width() == 0 || it.getRect().height() == 0;
    }

    @Override
    public final Object invoke(Object obj) {
        // The untyped argument is cast, so anything other than a SidecarDisplayFeature throws
        // ClassCastException.
        return isInvalid((SidecarDisplayFeature) obj);
    }
}
