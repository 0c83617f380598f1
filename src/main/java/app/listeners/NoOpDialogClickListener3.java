/*
 * Dialog click listener that ignores every click; its constructor does not keep the Zalnezo_HST
 * argument.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public class NoOpDialogClickListener3 implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener3(Zalnezo_HST hub) {
        // no-op
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
