/*
 * Supplies a dialog button listener with no effect in any of its three modes. Each branch only
 * reads Zalnezo_HST.TAG into a local that is never used, so the mode makes no observable
 * difference.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Dialog click listener that does nothing apart from reading Zalnezo_HST.TAG.
 */
public final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;

    public EmptyDialogClickListener2(int mode)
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
            case 1:
            {
                String str = Zalnezo_HST.TAG;
            }//case 1:
            break;
            // Any mode other than 0 or 1 lands here as well. This branch is last, so its missing
            // break causes no fall-through.
            default:
            {
                String str = Zalnezo_HST.TAG;
            }//default:
        }//switch (mode)
    }//listener
    /**
     * The instances cover modes 0, 1 and 2. The listener keeps no other state, so each can be
     * shared by any number of dialogs that need a button that does nothing.
     */
    public static final EmptyDialogClickListener2 FIRST_MODE = new EmptyDialogClickListener2(0);
    public static final EmptyDialogClickListener2 SECOND_MODE = new EmptyDialogClickListener2(1);
    public static final EmptyDialogClickListener2 THIRD_MODE = new EmptyDialogClickListener2(2);
}
