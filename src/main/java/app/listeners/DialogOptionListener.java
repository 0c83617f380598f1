/*
 * Supplies dialog option listeners that, like DialogChoiceListener, return from onClick without
 * acting on the dialog, whatever index they were built with.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogOptionListener
        implements DialogInterface.OnClickListener {

    /**
     * Six shared instances cover indices 0 to 5; the constructor is public, so any other index
     * also works and lands in the empty default branch.
     */
    public static final DialogOptionListener FIRST_OPTION = new DialogOptionListener(0);

    public static final DialogOptionListener SECOND_OPTION = new DialogOptionListener(1);
    public static final DialogOptionListener THIRD_OPTION = new DialogOptionListener(2);
    public static final DialogOptionListener FOURTH_OPTION = new DialogOptionListener(3);
    public static final DialogOptionListener FIFTH_OPTION = new DialogOptionListener(4);
    public static final DialogOptionListener SIXTH_OPTION = new DialogOptionListener(5);

    public final int index;

    public DialogOptionListener(int _index) {
        this.index = _index;
    }

    // Every option only closes the dialog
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
