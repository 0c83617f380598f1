/*
 * Gives dialog buttons a fixed reaction chosen by an integer code, with four shared instances for
 * codes 0 to 3. Only code 1 acts, ending the process; every other code does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public static final DialogButtonListener NONE = new DialogButtonListener(0);
    public static final DialogButtonListener QUIT_APP = new DialogButtonListener(1);
    public static final DialogButtonListener SIMPLE = new DialogButtonListener(2);
    public static final DialogButtonListener DEFAULT_ACTION = new DialogButtonListener(3);
    public final int code;

    public DialogButtonListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 0:
                // Do nothing
                break;
            case 1:
                // Ends the process whichever button index was passed.
                System.exit(0);
                break;
            case 2:
                // Close dialog without specific action
                break;
            case 3:
            default:
                break;
        }
    }
}
