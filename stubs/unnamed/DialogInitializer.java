// Stand-in for AndroidX activity's ComponentDialog lazy initializers: kind 1 makes the dialog's back
// dispatcher, whose fallback is the plain Dialog back handling; kind 0 is what onBackPressed hands
// on to, the same dispatcher, so callbacks added through getOnBackPressedDispatcher are reached.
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
                return dialog.getOnBackPressedDispatcher();
            default:
                return new BackDispatcher(() -> LifecycleDialog.callSuperOnBackPressed(dialog));
        }
    }
}
