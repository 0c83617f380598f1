/*
 * Dialog button handler whose click does nothing, so the button only closes the dialog; one shared
 * instance is available for reuse.
 */
package app.listeners;

import android.content.DialogInterface;

public final class AboutDialogClickListener implements DialogInterface.OnClickListener {
    public static final AboutDialogClickListener INSTANCE = new AboutDialogClickListener();

    public AboutDialogClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Noop - dismiss dialog
    }
}
