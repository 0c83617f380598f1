/*
 * A dialog button listener that picks its behavior by an integer kind; both shared instances, kind
 * 0 and kind 1, return at once, so a press only lets the dialog dismiss itself.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CreditDialogClickListener implements DialogInterface.OnClickListener {
    public static final CreditDialogClickListener CREDIT_CLICK = new CreditDialogClickListener(0);
    public static final CreditDialogClickListener DEFAULT_CLICK = new CreditDialogClickListener(1);

    public final int kind;

    public CreditDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // No variant does more than let the dialog close.
        switch (this.kind) {
            // Kind 1, and any value other than 0, lands here.
            default: {
                return;
            }
            case 0: {
                return;
            }
        }
    }
}
