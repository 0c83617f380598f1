/*
 * Dialog button listener that ignores its click; the constructor takes a Zalnezo_HST activity but
 * keeps nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener2(Zalnezo_HST activity) {

    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Do nothing
    }
}
