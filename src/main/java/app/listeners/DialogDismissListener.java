/*
 * Dialog button listeners, each tagged with an action code. On a click, onClick reads one static
 * field chosen by that code and returns without touching the dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_handmatig_punt_toevoegen;
import eu.zalnezo.apgloshst.ACT_wachtwoord_vergeten;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * 0 reads ACT_handmatig_punt_toevoegen.DEFAULT_FLAGS, 1 reads
     * ACT_wachtwoord_vergeten.cachedText, 2 to 7 each read Zalnezo_HST.TAG, and 8 or any other
     * value reads Zalnezo_HST.ReportHandler.state.
     */
    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                int i = ACT_handmatig_punt_toevoegen.DEFAULT_FLAGS;
                break;

            case 1:
                String text = ACT_wachtwoord_vergeten.cachedText;
                break;

            case 2:
                String tag = Zalnezo_HST.TAG;
                break;

            case 3:
                String tag2 = Zalnezo_HST.TAG;
                break;

            case 4:
                String tag3 = Zalnezo_HST.TAG;
                break;

            case 5:
                String tag4 = Zalnezo_HST.TAG;
                break;

            case 6:
                String tag5 = Zalnezo_HST.TAG;
                break;

            case 7:
                String tag6 = Zalnezo_HST.TAG;
                break;

            default:
                int state = Zalnezo_HST.ReportHandler.state;
                break;
        }
    }

    /**
     * These shared instances cover codes 1 to 8, and any dialog may reuse them. Code 0 can only be
     * had through the constructor.
     */
    public static final DialogDismissListener primaryDismiss = new DialogDismissListener(2);
    public static final DialogDismissListener secondaryDismiss = new DialogDismissListener(3);
    public static final DialogDismissListener tertiaryDismiss = new DialogDismissListener(4);
    public static final DialogDismissListener quaternaryDismiss = new DialogDismissListener(5);
    public static final DialogDismissListener quinaryDismiss = new DialogDismissListener(6);
    public static final DialogDismissListener senaryDismiss = new DialogDismissListener(7);
    public static final DialogDismissListener septenaryDismiss = new DialogDismissListener(8);
    public static final DialogDismissListener forgotPasswordDismiss = new DialogDismissListener(1);
}
