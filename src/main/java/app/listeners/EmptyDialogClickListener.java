/*
 * A dialog click handler that does nothing: the constructor discards the Zalnezo_HST it is given
 * and onClick is empty.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Standaard dialoogactie
 */
public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(Zalnezo_HST hst) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
