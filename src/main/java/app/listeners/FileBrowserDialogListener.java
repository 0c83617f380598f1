/*
 * Dialog button handler that opens the file browser activity from the open screen. It seeds the
 * browser with the screen's URI folder and the source chosen in its spinner, then starts it with
 * request code 2, so the reply comes back to that screen's onActivityResult.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_openen;

public final class FileBrowserDialogListener implements DialogInterface.OnClickListener {

    public final ACT_openen target;
    public final Intent hint;
    public FileBrowserDialogListener(ACT_openen target, Intent hint) {
        this.target = target;
        this.hint = hint;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {
        ACT_openen home = this.target;
        Intent hint = this.hint;
        // open bestandenverkenner
        Intent j = new Intent(home.getApplicationContext(), ACT_bestandenverkenner.class);
        j.putExtra("mapnaam","");
        j.putExtra("urimap", home.uriFolder);
        // Throws if the spinner has no selected item, because getSelectedItem then returns null.
        j.putExtra("bron", home.sourceSpinner.getSelectedItem().toString());
        j.putExtra("dropboxmap", "");
        j.putExtra("dropboxtoken", "");
        j.putExtra("walk_through_nummer", String.valueOf(0));
        j.putExtra("walk_through", "uit");
        hint.putExtra("layoutinformatie", home.layoutInfo);
        home.startActivityForResult(j, 2);
    }
}
