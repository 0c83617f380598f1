/*
 * Dialog button handler that picks its behaviour from an integer action code fixed at
 * construction; shared instances cover codes 1 to 4, so callers need not create new listeners.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogButtonListener3 implements DialogInterface.OnClickListener {
    public final int action;

    public static final DialogButtonListener3 DISMISS = new DialogButtonListener3(3);
    public static final DialogButtonListener3 REGISTER = new DialogButtonListener3(1);
    public static final DialogButtonListener3 EXIT     = new DialogButtonListener3(2);
    public static final DialogButtonListener3 CLOSE    = new DialogButtonListener3(4);

    public DialogButtonListener3(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the exit action does anything; the others just let the dialog close
        switch (action) {
            // Code 0 has no shared instance but is still handled; any code outside 0 to 4 matches
            // no case and does nothing.
            case 0:
                break;
            case 1:
                break;
            case 2:
                // System.exit(0) ends the whole process at once, so every activity goes away with
                // it, not just this dialog.
                System.exit(0);
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }
}
