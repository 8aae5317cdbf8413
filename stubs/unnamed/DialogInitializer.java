// Stand-in for AndroidX activity's ComponentDialog lazy initializers: kind 0 makes the dialog's back
// dispatcher, whose fallback is the plain Dialog back handling; kind 1 hands on to that same
// dispatcher.
package unnamed;

public final class DialogInitializer implements NoArgFunction {
    public final LifecycleDialog dialog;
    public final int kind;

    public DialogInitializer(LifecycleDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new BackDispatcher(() -> LifecycleDialog.callSuperOnBackPressed(dialog));
            default:
                return dialog.getOnBackPressedDispatcher();
        }
    }
}
