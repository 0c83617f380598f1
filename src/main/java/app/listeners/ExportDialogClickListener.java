/*
 * Handles a confirm click for two dialogs, chosen by mode: mode 0 opens the ACT_bestandenverkenner
 * browser from an ACT_lagen_exporteren screen, and any other mode forwards to onExportConfirmed on
 * the export holder's outer activity. The object passed in must match the cast for its mode, or
 * onClick throws ClassCastException.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_lagen_exporteren;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ExportDialogClickListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final Object o;

    public ExportDialogClickListener(Object o, int mode)
    {
        this.mode = mode;
        this.o = o;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode)
        {
            case 0:
                ACT_lagen_exporteren activity = (ACT_lagen_exporteren) this.o;
                // Dropbox extras are sent empty, while the OneDrive folder and token, the current
                // folder URI and the selected source come from the export screen; the result
                // returns under request code 2.
                Intent intent = new Intent(activity.getApplicationContext(), ACT_bestandenverkenner.class);
                intent.putExtra("mapnaam", "");
                intent.putExtra("urimap", activity.currentFolderUri);
                intent.putExtra("bron", activity.sourceSpinner.getSelectedItem().toString());
                intent.putExtra("dropboxmap", "");
                intent.putExtra("dropboxtoken", "");
                intent.putExtra("onedrivemap", activity.oneDriveFolder);
                intent.putExtra("onedrivetoken", activity.oneDriveToken);
                intent.putExtra("walk_through_nummer", String.valueOf(0));
                intent.putExtra("walk_through", "uit");
                intent.putExtra("layoutinformatie", activity.layoutParameter);
                activity.startActivityForResult(intent, 2);
                break;
            default:
                ((Zalnezo_HST.ExportDialogHolder) this.o).outer.onExportConfirmed();
        }
    }
}
