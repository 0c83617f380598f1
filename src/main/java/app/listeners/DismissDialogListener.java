/*
 * Dialog button listener whose preset instances differ only in selector; every branch is empty, so
 * a click leaves the dialog to its default dismissal.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Shared instances with selectors 0 to 4.
     */
    public static final DismissDialogListener KREDIET_DISMISS = new DismissDialogListener(0);
    public static final DismissDialogListener PD_DISMISS_ONE = new DismissDialogListener(1);
    public static final DismissDialogListener PD_DISMISS_TWO = new DismissDialogListener(2);

    public static final DismissDialogListener PD_DISMISS_THREE = new DismissDialogListener(3);
    public static final DismissDialogListener PD_DISMISS_DEFAULT = new DismissDialogListener(4);
    public final int selector;

    public DismissDialogListener(final int selection) {
        selector = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog only closes; no further action is taken
        switch (selector) {
            case 0 -> {
            }
            case 1, 2, 3, 4 -> {
            }
        }
    }
}
