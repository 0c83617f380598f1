/*
 * Gives dialogs a button listener whose onClick takes no action for any index, so a choice has no
 * effect beyond what the dialog does itself.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogChoiceListener
        implements DialogInterface.OnClickListener {

    /**
     * The listener holds no changing state, so one shared instance per index 0 to 3 can be reused
     * across dialogs.
     */
    public static final DialogChoiceListener FIRST_OPTION = new DialogChoiceListener(0);

    public static final DialogChoiceListener SECOND_OPTION = new DialogChoiceListener(1);
    public static final DialogChoiceListener THIRD_OPTION = new DialogChoiceListener(2);
    public static final DialogChoiceListener FOURTH_OPTION = new DialogChoiceListener(3);

    public final int index;

    public DialogChoiceListener(int _index) {
        this.index = _index;
    }

    // Every choice only closes the dialog
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch(this.index) {
            case 0:
                return;
            case 1:
                return;
            default:

        }
    }
}
