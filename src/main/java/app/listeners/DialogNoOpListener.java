/*
 * Dialog button listener that takes no action of its own. The five shared static instances differ
 * only in index, and each branch just reads a static field from another class and discards it, so
 * a press changes no state.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Reusable no-op listener that simply dismisses the associated dialog.
 */
public final class DialogNoOpListener implements DialogInterface.OnClickListener {

    /**
     * These shared instances hold no per-dialog state, so one instance can be passed to any number
     * of dialog builders.
     */
    public static final DialogNoOpListener kredietDismiss = new DialogNoOpListener(0);
    public static final DialogNoOpListener lagenDismiss = new DialogNoOpListener(1);
    public static final DialogNoOpListener passwordDismiss = new DialogNoOpListener(2);
    public static final DialogNoOpListener boogDismiss = new DialogNoOpListener(3);
    public static final DialogNoOpListener defaultDismiss = new DialogNoOpListener(4);

    public final int index;

    public DialogNoOpListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (index) {
            case 0: {
                TextView label = ACT_krediet.mCT;

                break;
            }
            case 1:
                int ignoredCode = ACT_lagen_manager.BASE_VALUE;
                break;
            case 2:
                String ignored = Zalnezo_HST.TAG;
                break;
            case 3:
                ignored = Zalnezo_HST.TAG;
                break;
            default:
                ignored = Zalnezo_HST.TAG;
        }

    }
}
