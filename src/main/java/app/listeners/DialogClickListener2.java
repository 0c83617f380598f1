/*
 * Provides six shared dialog button handlers whose behaviour is fixed by the code given at
 * construction. The index of the clicked button is ignored, and only code 2 does anything: it logs
 * one event through Zalnezo_HST.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class DialogClickListener2 implements DialogInterface.OnClickListener
{
    public static final DialogClickListener2 ACTION_NONE_1 = new DialogClickListener2(0);
    public static final DialogClickListener2 ACTION_NONE_2 = new DialogClickListener2(1);
    public static final DialogClickListener2 REJECT_UPDATE = new DialogClickListener2(2);

    public static final DialogClickListener2 ACTION_NONE_3 = new DialogClickListener2(3);

    public static final DialogClickListener2 ACTION_NONE_4 = new DialogClickListener2(4);
    public static final DialogClickListener2 ACTION_NONE_5 = new DialogClickListener2(5);

    /**
     * Set once at construction. Only the value 2 has an effect in onClick; every other value,
     * including values outside 0 to 5, does nothing.
     */
    public final int code;

    public DialogClickListener2(final int value) {
        this.code = value;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only the update rejection does any work; the other buttons have no action
        switch (code) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                Zalnezo_HST.logEvent("Update afgewezen");
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }
}
