/*
 * Dialog click listener that ignores every click; the Zalnezo_HST passed to its constructor is not
 * stored.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public class HstNoOpDialogListener implements DialogInterface.OnClickListener {

    public HstNoOpDialogListener(Zalnezo_HST ctxx) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
