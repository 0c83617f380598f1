package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Dialog button listener that does nothing; the dialog closes on its own.
 */
public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(Zalnezo_HST hst) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
