/*
 * Dialog button listener that calls onDialogConfirmed on the activity given to its constructor for
 * whichever button is clicked; the button index is never read.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Zalnezo_HST activity;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.onDialogConfirmed();
    }

    public ConfirmClickListener(Zalnezo_HST activity) {
        this.activity = activity;
    }
}
