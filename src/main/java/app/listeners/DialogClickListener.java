/*
 * Two shared instances, first and second, wrap modes 0 and 1. onClick reads neither the mode nor
 * the pressed button, so both instances behave alike and add no action to the click.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public static final DialogClickListener first =
            new DialogClickListener(0);
    public static final DialogClickListener second =
            new DialogClickListener(1);

    public final int mode;

    public DialogClickListener(int mode) {
        this.mode = mode;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both modes only close the dialog.
    }

}
