/*
 * Dialog button handler that ignores the click; its constructor takes the activity but keeps no
 * reference to it.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public class NoOpDialogClickListener4 implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener4(Zalnezo_HST hst) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
