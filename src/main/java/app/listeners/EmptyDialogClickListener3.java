/*
 * Dialog click listener that ignores its constructor's Zalnezo_HST and does nothing on click.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public class EmptyDialogClickListener3 implements DialogInterface.OnClickListener {


    public EmptyDialogClickListener3(Zalnezo_HST zalnezo_hst) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which){}
}
