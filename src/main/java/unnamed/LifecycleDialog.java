/*
 * Dialog that serves as its own lifecycle owner, saved-state registry owner and holder of a back
 * dispatcher. Every setContentView and addContentView first tags the window's decor view with this
 * dialog under four view-tag keys. Any of getLifecycle, onCreate, onStart or onStop creates the
 * lifecycle registry when it is missing, and onStop drops it afterwards, so a dialog shown again
 * starts with a fresh registry. Back presses go to a lazily built dispatcher, and on API 33 and
 * above onCreate hooks that dispatcher to the back-invoked dispatcher.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class LifecycleDialog extends Dialog implements LifecycleOwner, HasBackDispatcher, SavedStateRegistryOwner {
  /**
   * Null before first use and again after onStop. Every reader creates a registry when it finds
   * none.
   */
  public LifecycleRegistry lifecycleRegistry;
  public final LazyValue onBackInvokedDispatcher;
  public final LazyValue onBackPressedDispatcher;
  public final SavedStateRegistryController savedStateRegistryController;
  
  public LifecycleDialog(Context context, int i) {
    super(context, i);
    this.savedStateRegistryController = SavedStateRegistryController.create(this);
    this.onBackPressedDispatcher = new LazyValue(new DialogInitializer(this, 0));
    this.onBackInvokedDispatcher = new LazyValue(new DialogInitializer(this, 1));
  }

  /**
   * Static route to Dialog's own back handling, which the onBackPressed override otherwise hides.
   */
  public static void callSuperOnBackPressed(LifecycleDialog dialog) {
    dialog.superOnBackPressed();
  }

  @Override
  public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
    setDecorViewTreeOwners();
    super.addContentView(view, layoutParams);
  }

  @Override
  public final BackDispatcher getOnBackPressedDispatcher() {
    return (BackDispatcher) this.onBackPressedDispatcher.get();
  }

  /**
   * The decor view is fetched again for each tag. Callers run this before the super content call,
   * so the tags are in place before the new views are attached.
   */
  public final void setDecorViewTreeOwners() {
    View decorView = getWindow().getDecorView();
    decorView.setTag(2131296496, this);
    View decorView2 = getWindow().getDecorView();
    decorView2.setTag(2131296498, this);
    View decorView3 = getWindow().getDecorView();
    decorView3.setTag(2131296499, this);
    View decorView4 = getWindow().getDecorView();
    decorView4.setTag(2131296497, this);
  }

  @Override
  public final Lifecycle getLifecycle() {
    LifecycleRegistry tracker = this.lifecycleRegistry;
    if (tracker != null) {
      return tracker;
    }
    LifecycleRegistry newTracker = new LifecycleRegistry(this);
    this.lifecycleRegistry = newTracker;
    return newTracker;
  }

  @Override
  public final SavedStateRegistry getSavedStateRegistry() {
    return this.savedStateRegistryController.getSavedStateRegistry();
  }

  /**
   * Sends back presses to the lazily created dispatcher instead of Dialog's default.
   * callSuperOnBackPressed is the way back to the default.
   */
  @Override
  public final void onBackPressed() {
    ((BackHandler) this.onBackPressedDispatcher.get()).handle();
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The invoker is attached only on API 33 and above, and before the saved state is restored.
    if (Build.VERSION.SDK_INT >= 33) {
      getOnBackPressedDispatcher().setInvoker(getOnBackInvokedDispatcher());
    }
    // Saved state is restored before the ON_CREATE event is dispatched.
    this.savedStateRegistryController.performRestore(bundle);
    LifecycleRegistry tracker = this.lifecycleRegistry;
    if (tracker == null) {
      tracker = new LifecycleRegistry(this);
      this.lifecycleRegistry = tracker;
    }
    tracker.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
  }

  @Override
  public final Bundle onSaveInstanceState() {
    // Saved-state registry entries are added to the same bundle that Dialog produced.
    Bundle onSaveInstanceState = super.onSaveInstanceState();
    this.savedStateRegistryController.performSave(onSaveInstanceState);
    return onSaveInstanceState;
  }

  @Override
  public final void onStart() {
    super.onStart();
    LifecycleRegistry tracker = this.lifecycleRegistry;
    if (tracker == null) {
      tracker = new LifecycleRegistry(this);
      this.lifecycleRegistry = tracker;
    }
    // onStart moves the lifecycle straight to ON_RESUME. LifecycleRegistry dispatches the events
    // in between to its observers.
    tracker.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
  }

  @Override
  public final void onStop() {
    LifecycleRegistry tracker = this.lifecycleRegistry;
    if (tracker == null) {
      tracker = new LifecycleRegistry(this);
      this.lifecycleRegistry = tracker;
    }
    // ON_DESTROY is sent at stop and the registry is then dropped. The next onCreate or onStart
    // therefore builds a new registry starting from the initial state.
    tracker.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    this.lifecycleRegistry = null;
    super.onStop();
  }

  @Override
  public final void setContentView(View view) {
    setDecorViewTreeOwners();
    super.setContentView(view);
  }

  @Override
  public final void setContentView(int i) {
    setDecorViewTreeOwners();
    super.setContentView(i);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    setDecorViewTreeOwners();
    super.setContentView(view, layoutParams);
  }

  private void superOnBackPressed() {
    super.onBackPressed();
  }
}
