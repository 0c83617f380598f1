/*
 * Supplies a dialog button listener with no effect: each mode only reads Zalnezo_HST.TAG into a
 * local that is never used.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Dialog click listener that does nothing apart from reading Zalnezo_HST.TAG.
 */
public final class EmptyClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public EmptyClickListener(int mode)
    {
        this.mode = mode;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (mode)
        {
            case 0:
            {
                String str = Zalnezo_HST.TAG;
            }
            break;
            default:
            {
                String str = Zalnezo_HST.TAG;
            }//default:
            break;
        }//switch (mode)
    }//listener
    /**
     * The listener holds nothing but its mode, so these two shared instances can be reused for any
     * number of dialogs.
     */
    public static final EmptyClickListener ZERO_MODE = new EmptyClickListener(0);
    public static final EmptyClickListener ONE_MODE = new EmptyClickListener(1);
}
