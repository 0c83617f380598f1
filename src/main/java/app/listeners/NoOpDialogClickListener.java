package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Specifieke onClickListener voor acties waarbij geen reactie gewenst is
 */
public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * The activity is ignored; this listener holds no state.
	 */
	public NoOpDialogClickListener(Zalnezo_HST activity) {

	}

	/**
	 * Does nothing, so the dialog just closes as usual.
	 */
	@Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
