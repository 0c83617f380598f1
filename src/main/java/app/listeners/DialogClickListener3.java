/*
 * A dialog button listener with five shared instances, kinds 0 through 4, each meant for a
 * different dialog. Every branch of onClick returns at once, so each button only lets its dialog
 * close.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public static final DialogClickListener3 CONFIG_READER_CLICK = new DialogClickListener3(0);
    public static final DialogClickListener3 OPENER_CLICK = new DialogClickListener3(1);
    public static final DialogClickListener3 ALERT_OK_CLICK = new DialogClickListener3(2);
    public static final DialogClickListener3 SAVE_ERROR_CLICK = new DialogClickListener3(3);
    public static final DialogClickListener3 FALLBACK_CLICK = new DialogClickListener3(4);

    /**
     * Fixed at construction and used only to choose a branch in onClick.
     */
    public final int kind;

    public DialogClickListener3(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // No variant does more than let the dialog close.
        switch (this.kind) {
            // Kinds 3 and 4, and any other value, land here because they have no case of their
            // own.
            default: {
                return;
            }
            case 2: {
                return;
            }
            case 1: {
                return;
            }
            case 0: {
                return;
            }
        }
    }
}
