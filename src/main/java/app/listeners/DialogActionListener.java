/*
 * Fixed dialog click handlers keyed by an action code that is set at construction. Five shared
 * static instances cover codes 0 to 4, and onClick switches on that code no matter which dialog or
 * button fired.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Vaste dialoogacties; alleen actie 3 doet iets: een melding over een onjuiste combinatie van IP adres en poort.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public static final DialogActionListener dismissAction = new DialogActionListener(0);
    public static final DialogActionListener refreshAction = new DialogActionListener(1);
    public static final DialogActionListener logoutAction = new DialogActionListener(2);
    public static final DialogActionListener ipErrorAction = new DialogActionListener(3);
    public static final DialogActionListener defaultAction = new DialogActionListener(4);

    public final int actionCode;
    public DialogActionListener(int actionCode) {
        this.actionCode = actionCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Only code 3 has an effect: it shows the wrong IP address and port combination message
        // through Zalnezo_HST.showMessage. Codes 0, 1, 2 and 4, and any other value, return
        // without doing anything.
        switch(actionCode) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            break;
        case 3:
            Zalnezo_HST.showMessage("Combinatie IP adres met poort onjuist");
            break;
        default:
            break;
        }
    }
}
