/*
 * Dialog button listener with five shared instances whose onClick ignores both the dialog and the
 * pressed button. Every variant only reads Zalnezo_HST.TAG and returns, so attaching any of them
 * gives a button with no extra action of its own.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class NoOpDialogClickListener5 implements DialogInterface.OnClickListener {
    /**
     * VARIANT_A to VARIANT_E carry variants 0 to 4, and variant 4 is served by the default branch.
     * Any other value would land there too.
     */
    public static final NoOpDialogClickListener5 VARIANT_A = new NoOpDialogClickListener5(0);
    public static final NoOpDialogClickListener5 VARIANT_B = new NoOpDialogClickListener5(1);
    public static final NoOpDialogClickListener5 VARIANT_C = new NoOpDialogClickListener5(2);
    public static final NoOpDialogClickListener5 VARIANT_D = new NoOpDialogClickListener5(3);
    public static final NoOpDialogClickListener5 VARIANT_E = new NoOpDialogClickListener5(4);
    public final int variant;

    public NoOpDialogClickListener5(int variant) {
        this.variant = variant;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        // All branches behave alike, so which constant a dialog uses makes no observable
        // difference in this method.
        switch (variant) {
            case 0: {
                String text = Zalnezo_HST.TAG;
                return;
            }
            case 1: {
                String text = Zalnezo_HST.TAG;
                return;
            }
            case 2: {
                String text = Zalnezo_HST.TAG;
                return;
            }
            case 3: {
                String text = Zalnezo_HST.TAG;
                return;
            }
            default: {
                String text = Zalnezo_HST.TAG;
                return;
            }
        }
    }
}
